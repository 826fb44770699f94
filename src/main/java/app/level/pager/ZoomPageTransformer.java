/*
 * Scales ViewPager pages around a reference position: the page at that position is drawn the
 * largest, and pages nearer to one page away shrink back toward normal size. Fading is coded but
 * turned off by default. Nothing is changed until setPagePadding sets a positive padding, and each
 * page is then inset by a third of that padding.
 */
package app.level.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomPageTransformer implements ViewPager.PageTransformer {

    private float anchorOffset = 0;

    private boolean scaleEnabled = true;

    private boolean fadeEnabled = false;

    private float minAlpha = 0.5f;

    private int padding;

    public void setPagePadding(int padding) {
        this.padding = padding;
    }

    @Override
    public void transformPage(View page, float position) {

        if (padding <= 0) {
            return;
        }

        if (!scaleEnabled) {
            return;
        }

        // Every side gets a third of the padding, so 30 px becomes 10 px.
        page.setPadding(
                padding / 3,
                padding / 3,
                padding / 3,
                padding / 3
        );

        // The first fractional position seen becomes the reference for scaling
        if (anchorOffset == 0 && (position > 0 && position < 1)) {
            anchorOffset = position;
        }


        // For example, with anchorOffset 0.2, a page at position 0.2 has offset 0 and scale 1.2,
        // and a page at 0.7 has offset 0.5 and scale 0.2*0.5+1=1.1. At an offset of 1 or more the
        // scale is left unchanged, so the page keeps whatever scale it was last given.
        float offset = position - anchorOffset;
        float offsetAbsolute = Math.abs(offset);

        if (offset <= -1.0f || offset >= 1.0f) {
            if (fadeEnabled) {
                page.setAlpha(minAlpha);
            }
        } else if (offset == 0.0f) {
            page.setScaleX(anchorOffset + 1);
            page.setScaleY(anchorOffset + 1);
            page.setAlpha(1);
        } else {
            page.setScaleX(anchorOffset * (1 - offsetAbsolute) + 1);
            page.setScaleY(anchorOffset * (1 - offsetAbsolute) + 1);
            if (fadeEnabled) {
                page.setAlpha(Math.max(minAlpha, 1 - offsetAbsolute));
            }
        }
    }
}

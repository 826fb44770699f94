/*
 * Checks the generated EventBatch parser against bytes written field by field with
 * CodedOutputStream: six scalar fields, then two Event messages as repeated length-delimited field
 * 13. It asserts the parsed getters, a byte-identical re-serialisation, that parser() gives an
 * equal message, and that a truncated copy is rejected.
 */
package proto.events;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class EventBatchTest {

  @Test
  public void parsesBatchWithEventsAndRefusesCutInput() throws IOException {
    byte[] first = event("open");
    byte[] second = event("close");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    out.writeString(1, "app");
    out.writeString(2, "session");
    out.writeInt64(3, 1000L);
    out.writeString(4, "batch");
    out.writeInt64(5, 250L);
    out.writeInt64(6, 1250L);
    out.writeByteArray(13, first);
    out.writeByteArray(13, second);
    out.flush();
    byte[] data = bytes.toByteArray();

    EventBatch batch = EventBatch.parseFrom(data);
    assertEquals("app", batch.getAppId());
    assertEquals("session", batch.getSessionId());
    assertEquals(1000L, batch.getStartTime());
    assertEquals("batch", batch.getName());
    assertEquals(250L, batch.getDuration());
    assertEquals(1250L, batch.getEndTime());
    // Written back, the batch gives the same bytes: both events were kept, in order.
    assertArrayEquals(data, batch.toByteArray());
    assertEquals(batch, EventBatch.parser().parseFrom(data));
    assertArrayEquals(second, Event.parser().parseFrom(second).toByteArray());

    // Dropping 2 bytes cuts into the last field. The second event takes 9 bytes (tag 106, length
    // 7, then the 7-byte Event), so its declared length overruns the 5 bytes left.
    byte[] cut = Arrays.copyOf(data, data.length - 2);
    assertThrows(InvalidProtocolBufferException.class, () -> EventBatch.parseFrom(cut));
  }

  /**
   * A bare Event with only field 1 set; for "close" that is tag 10, length 5 and the five
   * characters, 7 bytes in all.
   */
  private static byte[] event(String value) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    out.writeString(1, value);
    out.flush();
    return bytes.toByteArray();
  }
}

package com.google.firebase.remoteconfig.k;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class ConfigParseTest {

  private interface Fields {
    void write(CodedOutputStream out) throws IOException;
  }

  private static byte[] bytes(Fields fields) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    CodedOutputStream out = CodedOutputStream.newInstance(bytes);
    fields.write(out);
    out.flush();
    return bytes.toByteArray();
  }

  @Test
  public void parsesConfigSetsAndEntries() throws IOException {
    byte[] active = bytes(out -> out.writeString(1, "active"));
    byte[] defaults = bytes(out -> out.writeString(1, "defaults"));
    byte[] metadata = bytes(out -> out.writeInt64(1, 42L));
    byte[] full = bytes(out -> {
      out.writeInt32(1, 7);
      out.writeFixed64(2, 9L);
      out.writeString(3, "key");
    });
    byte[] fixedOnly = bytes(out -> out.writeFixed64(2, 9L));
    byte[] data = bytes(out -> {
      out.writeByteArray(1, active);
      out.writeByteArray(3, defaults);
      out.writeByteArray(4, metadata);
      out.writeByteArray(5, full);
      out.writeByteArray(5, fixedOnly);
    });

    j config = j.a(new ByteArrayInputStream(data));
    assertArrayEquals(active, config.j().toByteArray());
    assertArrayEquals(defaults, config.i().toByteArray());
    assertSame(b.n(), config.h());
    // Written back, the config gives the same bytes: fields 4 and 5 were kept too.
    assertArrayEquals(data, config.toByteArray());

    l entry = l.m().parseFrom(full);
    assertTrue(entry.j() && entry.h() && entry.i());
    l partial = l.m().parseFrom(fixedOnly);
    assertFalse(partial.j());
    assertTrue(partial.h());
    assertFalse(partial.i());

    // Field 1 seen twice is merged into the set already read.
    byte[] again = bytes(out -> out.writeString(2, "more"));
    j merged = j.a(new ByteArrayInputStream(bytes(out -> {
      out.writeByteArray(1, active);
      out.writeByteArray(1, again);
    })));
    assertArrayEquals(bytes(out -> {
      out.writeString(1, "active");
      out.writeString(2, "more");
    }), merged.j().toByteArray());
  }
}

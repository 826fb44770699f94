/*
 * Checks protobuf-lite parsing of PersistedConfig and Resource against bytes built field by field
 * with CodedOutputStream. The test builds nested messages as byte arrays, embeds them as
 * length-delimited fields, parses the result and then compares the getters and the re-serialised
 * bytes with what went in. It also checks Resource's presence bits and that a repeated message
 * field is merged.
 */
package com.google.firebase.remoteconfig.proto;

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

  /**
   * Encodes whatever the lambda writes; the flush is needed because CodedOutputStream buffers and
   * would otherwise leave the array short or empty.
   */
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
    // Carries only field 2, so after parsing only hasAppUpdateTime should be true.
    byte[] fixedOnly = bytes(out -> out.writeFixed64(2, 9L));
    byte[] data = bytes(out -> {
      out.writeByteArray(1, active);
      out.writeByteArray(3, defaults);
      out.writeByteArray(4, metadata);
      out.writeByteArray(5, full);
      // Field 5 appears twice, holding one complete entry and one partial entry.
      out.writeByteArray(5, fixedOnly);
    });

    PersistedConfig config = PersistedConfig.parseFrom(new ByteArrayInputStream(data));
    assertArrayEquals(active, config.getFetchedConfigHolder().toByteArray());
    assertArrayEquals(defaults, config.getDefaultsConfigHolder().toByteArray());
    // Field 2 is never written, so its getter gives the shared default holder rather than an empty
    // new one.
    assertSame(ConfigHolder.getDefaultInstance(), config.getActiveConfigHolder());
    // Written back, the config gives the same bytes: fields 4 and 5 were kept too.
    assertArrayEquals(data, config.toByteArray());

    Resource entry = Resource.parser().parseFrom(full);
    assertTrue(entry.hasResourceId() && entry.hasAppUpdateTime() && entry.hasNamespace());
    Resource partial = Resource.parser().parseFrom(fixedOnly);
    assertFalse(partial.hasResourceId());
    assertTrue(partial.hasAppUpdateTime());
    assertFalse(partial.hasNamespace());

    // Field 1 seen twice is merged into the set already read.
    byte[] again = bytes(out -> out.writeString(2, "more"));
    PersistedConfig merged = PersistedConfig.parseFrom(new ByteArrayInputStream(bytes(out -> {
      out.writeByteArray(1, active);
      out.writeByteArray(1, again);
    })));
    // The expected holder is both inputs' fields in order: "active" from the first field 1 and
    // "more" from the second.
    assertArrayEquals(bytes(out -> {
      out.writeString(1, "active");
      out.writeString(2, "more");
    }), merged.getFetchedConfigHolder().toByteArray());
  }
}

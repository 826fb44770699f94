/*
 * A Protocol Buffers lite message with one string field, number 1, held in value_. writeTo and
 * getSerializedSize encode the field only when it is non-empty, and the size is cached in
 * memoizedSerializedSize. The library drives construction, merging and parsing through
 * dynamicMethod, which switches on the requested operation. The parser is built lazily from the
 * immutable default instance created in the static block.
 */
package proto.events;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class Event extends
        GeneratedMessageLite<Event, Event.Builder> implements
        EventOrBuilder {
  private String value_ = "";
  private static final Event DEFAULT_INSTANCE;
  private static volatile Parser<Event> PARSER;

  private Event() {
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
          throws IOException {
    // An empty string is the field's default and is left off the wire, so a message with only
    // default values serializes to zero bytes.
    if (!value_.isEmpty()) {
      output.writeString(1, value_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means the size has not been computed yet. After the first computation the cached value is
    // returned.
    if (size != -1) return size;

    size = 0;
    if (!value_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
              .computeStringSize(1, value_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  @Override
  protected final Object dynamicMethod(
          GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Event();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor =
                (GeneratedMessageLite.Visitor) arg0;
        Event other = (Event) arg1;
        // The visitor gets a presence flag for each side, where non-empty means present, and
        // returns the value to keep.
        value_ = visitor.visitString(!value_.isEmpty(),
                value_, !other.value_.isEmpty(), other.value_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
                (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        // Reads until tag 0, which marks the end of input, or until skipField returns false on a
        // tag that ends a group. Unknown fields are skipped.
        while (!done) {
          try {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 10 is field 1 (1 << 3) with wire type 2, length-delimited. The string must be
              // valid UTF-8.
              case 10: {
                value_ = input.readStringRequireUtf8();

                break;
              }
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // The partly parsed message is attached before the error is wrapped in an unchecked
            // exception.
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            InvalidProtocolBufferException ex =
                    new InvalidProtocolBufferException(
                            e.getMessage());
            ex.setUnfinishedMessage(this);
            throw new RuntimeException(ex);
          } finally {
          }
        }
      }
      // Control reaches this case directly, and also by falling through from MERGE_FROM_STREAM
      // once its loop ends.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates at most one parser across threads.
        if (PARSER == null) {
          synchronized (Event.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Event>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  Event, Builder> implements
          EventOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


  }

  static {
    Event defaultInstance = new Event();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static Parser<Event> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

/*
 * A Protocol Buffers lite message for a batch: twelve scalar fields numbered 1 to 12 that describe
 * it, plus field 13, a repeated list of Event messages. writeTo and getSerializedSize walk the
 * same fields in the same order and both skip default values, so the cached size matches the bytes
 * written. Parsing fills the fields tag by tag in the stream case of dynamicMethod. Both
 * parseFrom(byte[]) and parser() work from the immutable default instance built in the static
 * block.
 */
package proto.events;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EventBatch extends
        GeneratedMessageLite<EventBatch, EventBatch.Builder> implements
        EventBatchOrBuilder {
  /**
   * When merging, this is combined by bitwise OR with the other message's bits.
   */
  private int bitField0;
  private String appId_ = "";
  private String sessionId_ = "";
  private long startTime_;
  private String name_ = "";
  private long duration_;
  private long endTime_;
  private String category_ = "";
  private String label_ = "";
  private String source_ = "";
  private String version_ = "";
  private String userId_ = "";
  private int priority_;
  /**
   * Starts as the shared empty list, which cannot be modified, so parsing copies it before the
   * first add.
   */
  private com.google.protobuf.Internal.ProtobufList<Event> events_=emptyProtobufList();
  private static final EventBatch DEFAULT_INSTANCE;
  private static volatile Parser<EventBatch> PARSER;

  private EventBatch() {
  }

  public String getAppId() {
    return appId_;
  }

  public long getStartTime() {
    return startTime_;
  }


  public long getEndTime() {
    return endTime_;
  }

  public String getName() {
    return name_;
  }

  public long getDuration() {
    return duration_;
  }

  public String getSessionId() {
    return sessionId_;
  }

  /**
   * Writes the set fields in field-number order, events last and in list order.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (!appId_.isEmpty()) output.writeString(1, appId_);
    if (!sessionId_.isEmpty()) output.writeString(2, sessionId_);
    // int64 values are written as varints. A value of 1 takes one byte plus one tag byte, while
    // any negative value takes ten bytes.
    if (startTime_ != 0L) output.writeInt64(3, startTime_);
    if (!name_.isEmpty()) output.writeString(4, name_);
    if (duration_ != 0L) output.writeInt64(5, duration_);
    if (endTime_ != 0L) output.writeInt64(6, endTime_);
    if (!category_.isEmpty()) output.writeString(7, category_);
    if (!label_.isEmpty()) output.writeString(8, label_);
    if (!source_.isEmpty()) output.writeString(9, source_);
    if (!version_.isEmpty()) output.writeString(10, version_);
    if (!userId_.isEmpty()) output.writeString(11, userId_);
    if (priority_ != 0) output.writeInt32(12, priority_);
    for (int i = 0; i < events_.size(); i++) {
      output.writeMessage(13, events_.get(i));
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 means the size has not been computed yet. Example: with only appId_ "ab" set,
    // computeStringSize(1, "ab") gives 1 tag byte + 1 length byte + 2 = 4.
    if (size != -1) return size;

    size = 0;
    if (!appId_.isEmpty()) size += CodedOutputStream.computeStringSize(1, appId_);
    if (!sessionId_.isEmpty()) size += CodedOutputStream.computeStringSize(2, sessionId_);
    if (startTime_ != 0L) size += CodedOutputStream.computeInt64Size(3, startTime_);
    if (!name_.isEmpty()) size += CodedOutputStream.computeStringSize(4, name_);
    if (duration_ != 0L) size += CodedOutputStream.computeInt64Size(5, duration_);
    if (endTime_ != 0L) size += CodedOutputStream.computeInt64Size(6, endTime_);
    if (!category_.isEmpty()) size += CodedOutputStream.computeStringSize(7, category_);
    if (!label_.isEmpty()) size += CodedOutputStream.computeStringSize(8, label_);
    if (!source_.isEmpty()) size += CodedOutputStream.computeStringSize(9, source_);
    if (!version_.isEmpty()) size += CodedOutputStream.computeStringSize(10, version_);
    if (!userId_.isEmpty()) size += CodedOutputStream.computeStringSize(11, userId_);
    if (priority_ != 0) size += CodedOutputStream.computeInt32Size(12, priority_);
    for (int i = 0; i < events_.size(); i++) {
      // computeMessageSize adds the tag and the length prefix to each event's own serialized size.
      size += CodedOutputStream.computeMessageSize(13, events_.get(i));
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
        return new EventBatch();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Freezes the events list, so later attempts to add to it fail.
        events_.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor =
                (GeneratedMessageLite.Visitor) arg0;
        EventBatch other = (EventBatch) arg1;
        // For each scalar the visitor gets a presence flag per side, where non-empty or non-zero
        // means present, and returns the value to keep.
        appId_ = visitor.visitString(!appId_.isEmpty(),
                appId_, !other.appId_.isEmpty(), other.appId_);
        sessionId_ = visitor.visitString(!sessionId_.isEmpty(),
                sessionId_, !other.sessionId_.isEmpty(), other.sessionId_);
        startTime_ = visitor.visitLong(startTime_ != 0L,
                startTime_, other.startTime_ != 0L, other.startTime_);
        name_ = visitor.visitString(!name_.isEmpty(),
                name_, !other.name_.isEmpty(), other.name_);
        duration_ = visitor.visitLong(duration_ != 0L,
                duration_, other.duration_ != 0L, other.duration_);
        endTime_ = visitor.visitLong(endTime_ != 0L,
                endTime_, other.endTime_ != 0L, other.endTime_);
        category_ = visitor.visitString(!category_.isEmpty(),
                category_, !other.category_.isEmpty(), other.category_);
        label_ = visitor.visitString(!label_.isEmpty(),
                label_, !other.label_.isEmpty(), other.label_);
        source_ = visitor.visitString(!source_.isEmpty(),
                source_, !other.source_.isEmpty(), other.source_);
        version_ = visitor.visitString(!version_.isEmpty(),
                version_, !other.version_.isEmpty(), other.version_);
        userId_ = visitor.visitString(!userId_.isEmpty(),
                userId_, !other.userId_.isEmpty(), other.userId_);
        priority_ = visitor.visitInt(priority_ != 0,
                priority_, other.priority_ != 0, other.priority_);
        // The visitor decides how the two lists combine; during a merge the other batch's events
        // are appended.
        events_ = visitor.visitList(events_, other.events_);
        // Presence bits are combined only for the merge visitor and not for any other visitor.
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          bitField0 |= other.bitField0;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
                (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                (com.google.protobuf.ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            // Each tag is field number << 3 | wire type. Strings and events use wire type 2
            // (length-delimited) and the integers use wire type 0 (varint). Example: 18 = 2 << 3 |
            // 2 is sessionId_, and 24 = 3 << 3 | 0 is startTime_.
            switch (tag) {
              case 0:
                done = true;
                break;
              case 10: {
                // readStringRequireUtf8 rejects bytes that are not valid UTF-8 with an
                // InvalidProtocolBufferException.
                appId_ = input.readStringRequireUtf8();

                break;
              }
              case 18: {
                sessionId_ = input.readStringRequireUtf8();

                break;
              }
              case 24: {

                // If a scalar tag appears more than once, each read overwrites the previous value,
                // so the last one in the input wins.
                startTime_ = input.readInt64();

                break;
              }
              case 34: {
                name_ = input.readStringRequireUtf8();

                break;
              }
              case 40: {

                duration_ = input.readInt64();

                break;
              }
              case 48: {

                endTime_ = input.readInt64();

                break;
              }
              case 58: {
                category_ = input.readStringRequireUtf8();

                break;
              }
              case 66: {
                label_ = input.readStringRequireUtf8();

                break;
              }
              case 74: {
                source_ = input.readStringRequireUtf8();

                break;
              }
              case 82: {
                version_ = input.readStringRequireUtf8();

                break;
              }
              case 90: {
                userId_ = input.readStringRequireUtf8();

                break;
              }
              case 96: {

                priority_ = input.readInt32();

                break;
              }
              case 106: {
                // Copies the list on its first write, because it may be the shared empty list or
                // one frozen by MAKE_IMMUTABLE.
                if (!events_.isModifiable()) {
                  events_ =
                          mutableCopy(events_);
                }
                // Each event is parsed by Event's parser with the same extension registry and
                // appended in input order.
                events_.add(
                        input.readMessage(Event.parser(), extensionRegistry));
                break;
              }
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
              }
            }
          } catch (InvalidProtocolBufferException e) {
            // Attaches the partly filled batch before wrapping, so the fields read so far travel
            // with the error.
            e.setUnfinishedMessage(this);
            throw new RuntimeException(e);
          } catch (IOException e) {
            // A plain I/O failure is first turned into the protobuf exception type, so both error
            // paths carry the unfinished message.
            InvalidProtocolBufferException ex =
                    new InvalidProtocolBufferException(
                            e.getMessage());
            ex.setUnfinishedMessage(this);
            throw new RuntimeException(ex);
          } finally {
          }
        }
      }
      // Control also reaches this case by falling through once the MERGE_FROM_STREAM loop ends,
      // and it returns the default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the volatile PARSER creates at most one parser across threads.
        if (PARSER == null) {
          synchronized (EventBatch.class) {
            if (PARSER == null) {
              PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<EventBatch>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  public static EventBatch parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
    // Fields with unknown numbers in the bytes are skipped, not rejected.
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static final class Builder extends
          GeneratedMessageLite.Builder<
                  EventBatch, Builder> implements
          EventBatchOrBuilder {
    private Builder() {
      // Each builder starts from the immutable default instance, so a new builder holds only
      // default fields and no events.
      super(DEFAULT_INSTANCE);
    }


  }

  static {
    // The default instance is made immutable once, here. NEW_MUTABLE_INSTANCE creates separate
    // objects for parsing.
    EventBatch defaultInstance = new EventBatch();
    DEFAULT_INSTANCE = defaultInstance;
    defaultInstance.makeImmutable();
  }

  public static Parser<EventBatch> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

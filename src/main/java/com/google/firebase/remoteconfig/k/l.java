package com.google.firebase.remoteconfig.k;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with an int (field 1), a long (field 2) and a String (field 3). Bits 1, 2 and 4 of d
 * mark which ones were present.
 */
public final class l extends com.google.protobuf.GeneratedMessageLite<l, l.a> implements m {
    private static final l h = new l();
    private static volatile Parser<l> i_3;
    private int d;
    /**
     * Starts as "" so the field is never null, even when absent.
     */
    private String g = "";
    private long f;
    private int e;

    public static final class a extends com.google.protobuf.GeneratedMessageLite.Builder<l, l.a> implements m {
        private a() {
            super(l.h);
        }
    }

    public static Parser<l> m() {
        return h.getParserForType();
    }

    static {
        h.makeImmutable();
    }

    private l() {}

    /**
     * Writes only the fields whose bit is set, then any unknown fields kept by the parse.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if (j()) {
            output.writeInt32(1, this.e);
        }
        if (h()) {
            output.writeFixed64(2, this.f);
        }
        if (i()) {
            output.writeString(3, this.g);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (j()) {
            size += com.google.protobuf.CodedOutputStream.computeInt32Size(1, this.e);
        }
        if (h()) {
            size += com.google.protobuf.CodedOutputStream.computeFixed64Size(2, this.f);
        }
        if (i()) {
            size += com.google.protobuf.CodedOutputStream.computeStringSize(3, this.g);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new l();
            case IS_INITIALIZED:
                return h;
            // No repeated fields, so there is nothing to freeze.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new l.a();
            case VISIT: {
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                l other = (l) arg1;
                // Each value travels with its presence flag (j() for e, h() for f, i() for g), so
                // the visitor can tell an unset field from a zero.
                this.e = visitor.visitInt(j(), this.e, other.j(), other.e);
                this.f = visitor.visitLong(h(), this.f, other.h(), other.f);
                this.g = visitor.visitString(i(), this.g, other.i(), other.g);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.d |= other.d;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                boolean done = false;
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.d |= 1;
                            this.e = input.readInt32();
                        } else if (tag == 17) {
                            this.d |= 2;
                            this.f = input.readFixed64();
                        } else if (tag == 26) {
                            // The string is read before bit 4 is set, so a failed read leaves the
                            // bit untouched.
                            String s = input.readString();
                            this.d |= 4;
                            this.g = s;
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        InvalidProtocolBufferException invalidProtocolBufferException = e;
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(invalidProtocolBufferException);
                    } catch (IOException e) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                if (i_3 == null) {
                    synchronized (l.class) {
                        if (i_3 == null) {
                            i_3 = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(h);
                        }
                    }
                }
                return i_3;
            default:
                throw new UnsupportedOperationException();
        }
        return h;
    }

    public boolean h() {
        return (this.d & 2) == 2;
    }

    public boolean i() {
        return (this.d & 4) == 4;
    }

    /**
     * Bit 1 belongs to e (field 1), bit 2 to f (field 2), bit 4 to g (field 3).
     */
    public boolean j() {
        return (this.d & 1) == 1;
    }
}

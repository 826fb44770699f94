package com.google.firebase.remoteconfig.k;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message with three fields of type b (fields 1 to 3), one f_2 (field 4) and a repeated list of l
 * (field 5). Bits 1, 2, 4 and 8 of d mark which singular field has been read. The list has no bit.
 */
public final class j extends com.google.protobuf.GeneratedMessageLite<j, j.a> implements com.google.firebase.remoteconfig.k.k {
    /**
     * Shared default instance. It must stay declared above the static block, which runs only after
     * this assignment.
     */
    private static final j j_3 = new j();
    /**
     * Volatile, so a thread that sees a non-null parser also sees it fully built.
     */
    private static volatile Parser<j> k;
    private int d;
    private com.google.firebase.remoteconfig.k.b g;
    private com.google.firebase.remoteconfig.k.b e;
    private com.google.firebase.remoteconfig.k.f_2 h;
    private com.google.protobuf.Internal.ProtobufList<l> i_3 = com.google.protobuf.GeneratedMessageLite.emptyProtobufList();
    private com.google.firebase.remoteconfig.k.b f;

    public static final class a extends com.google.protobuf.GeneratedMessageLite.Builder<j, j.a> implements com.google.firebase.remoteconfig.k.k {
        private a() {
            super(j.j_3);
        }
    }

    public static j a(InputStream input) throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(j_3, input);
    }

    static {
        j_3.makeImmutable();
    }

    private j() {}

    /**
     * Returns field 2 (f). Never null: an unset field yields b.n(). The getter names do not follow
     * field order: h is field 2, i is field 3, j is field 1.
     */
    public com.google.firebase.remoteconfig.k.b h() {
        com.google.firebase.remoteconfig.k.b configSet = this.f;
        return configSet == null ? com.google.firebase.remoteconfig.k.b.n() : configSet;
    }

    /**
     * Returns field 3 (g), with the same b.n() fallback when unset.
     */
    public com.google.firebase.remoteconfig.k.b i() {
        com.google.firebase.remoteconfig.k.b configSet = this.g;
        return configSet == null ? com.google.firebase.remoteconfig.k.b.n() : configSet;
    }

    /**
     * Returns field 1 (e), with the same b.n() fallback when unset.
     */
    public com.google.firebase.remoteconfig.k.b j() {
        com.google.firebase.remoteconfig.k.b configSet = this.e;
        return configSet == null ? com.google.firebase.remoteconfig.k.b.n() : configSet;
    }

    /**
     * Writes the fields whose bit is set in field order, the list in its order, then any unknown
     * fields kept by the parse.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {
        if ((this.d & 1) == 1) {
            output.writeMessage(1, j());
        }
        if ((this.d & 2) == 2) {
            output.writeMessage(2, h());
        }
        if ((this.d & 4) == 4) {
            output.writeMessage(3, i());
        }
        if ((this.d & 8) == 8) {
            output.writeMessage(4, this.h);
        }
        for (int n = 0; n < this.i_3.size(); n++) {
            output.writeMessage(5, this.i_3.get(n));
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
        if ((this.d & 1) == 1) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, j());
        }
        if ((this.d & 2) == 2) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, h());
        }
        if ((this.d & 4) == 4) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(3, i());
        }
        if ((this.d & 8) == 8) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, this.h);
        }
        for (int n = 0; n < this.i_3.size(); n++) {
            size += com.google.protobuf.CodedOutputStream.computeMessageSize(5, this.i_3.get(n));
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new j();
            case IS_INITIALIZED:
                return j_3;
            case MAKE_IMMUTABLE:
                this.i_3.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new j.a();
            case VISIT: {
                com.google.protobuf.GeneratedMessageLite.Visitor visitor = (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
                j other = (j) arg1;
                this.e = visitor.visitMessage(this.e, other.e);
                this.f = visitor.visitMessage(this.f, other.f);
                this.g = visitor.visitMessage(this.g, other.g);
                this.h = visitor.visitMessage(this.h, other.h);
                this.i_3 = visitor.visitList(this.i_3, other.i_3);
                // Presence bits are combined only for this one visitor. Any other visitor leaves d
                // unchanged.
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.d |= other.d;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Tags follow the protobuf rule of field number times 8 plus wire type. So
                        // 10 is field 1, wire type 2 (length-delimited), then 18 is field 2, 26
                        // field 3, 34 field 4 and 42 field 5. Tag 0 ends the input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            com.google.protobuf.GeneratedMessageLite.Builder subBuilder = null;
                            // A singular field seen a second time is merged into the value already
                            // read rather than replacing it. The old value's builder absorbs the
                            // new one.
                            if ((this.d & 1) == 1) {
                                subBuilder = (com.google.firebase.remoteconfig.k.b.a) this.e.toBuilder();
                            }
                            this.e = input.readMessage(com.google.firebase.remoteconfig.k.b.o(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.e);
                                this.e = (com.google.firebase.remoteconfig.k.b) subBuilder.buildPartial();
                            }
                            this.d |= 1;
                        } else if (tag == 18) {
                            com.google.protobuf.GeneratedMessageLite.Builder subBuilder = null;
                            if ((this.d & 2) == 2) {
                                subBuilder = (com.google.firebase.remoteconfig.k.b.a) this.f.toBuilder();
                            }
                            this.f = input.readMessage(com.google.firebase.remoteconfig.k.b.o(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.f);
                                this.f = (com.google.firebase.remoteconfig.k.b) subBuilder.buildPartial();
                            }
                            this.d |= 2;
                        } else if (tag == 26) {
                            com.google.protobuf.GeneratedMessageLite.Builder subBuilder = null;
                            if ((this.d & 4) == 4) {
                                subBuilder = (com.google.firebase.remoteconfig.k.b.a) this.g.toBuilder();
                            }
                            this.g = input.readMessage(com.google.firebase.remoteconfig.k.b.o(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.g);
                                this.g = (com.google.firebase.remoteconfig.k.b) subBuilder.buildPartial();
                            }
                            this.d |= 4;
                        } else if (tag == 34) {
                            com.google.protobuf.GeneratedMessageLite.Builder subBuilder = null;
                            if ((this.d & 8) == 8) {
                                subBuilder = (com.google.firebase.remoteconfig.k.f_2.a) this.h.toBuilder();
                            }
                            this.h = input.readMessage(com.google.firebase.remoteconfig.k.f_2.m(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.h);
                                this.h = (com.google.firebase.remoteconfig.k.f_2) subBuilder.buildPartial();
                            }
                            this.d |= 8;
                        } else if (tag == 42) {
                            if (!this.i_3.isModifiable()) {
                                this.i_3 = com.google.protobuf.GeneratedMessageLite.mutableCopy(this.i_3);
                            }
                            this.i_3.add(input.readMessage(l.m(), extensionRegistry));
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
            // Falls through to returning the shared default instance, as a finished stream merge
            // does.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking creates the parser at most once, built over j_3.
                if (k == null) {
                    synchronized (j.class) {
                        if (k == null) {
                            k = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(j_3);
                        }
                    }
                }
                return k;
            default:
                throw new UnsupportedOperationException();
        }
        return j_3;
    }
}

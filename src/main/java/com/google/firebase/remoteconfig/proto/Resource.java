/*
 * Holds a small protobuf-lite message with three optional fields and does its own wire encoding.
 * writeTo and getSerializedSize emit fields 1, 2 and 3 in that order, each only when its presence
 * bit is set, followed by the unknown fields kept from parsing. Parsing and merging go through
 * dynamicMethod: MERGE_FROM_STREAM reads tags until the input ends, setting a field and its bit
 * for each known tag, and VISIT combines this message with another field by field. One immutable
 * DEFAULT_INSTANCE seeds new builders and the shared parser that parser() returns.
 */
package com.google.firebase.remoteconfig.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message with an int (field 1), a long (field 2) and a String (field 3). Bits 1, 2 and 4 of
 * bitField0_ mark which ones were present.
 */
public final class Resource extends GeneratedMessageLite<Resource, Resource.Builder> implements ResourceOrBuilder {
    /**
     * Made immutable in the static block below; it is also what GET_DEFAULT_INSTANCE,
     * IS_INITIALIZED and a finished stream merge return.
     */
    private static final Resource DEFAULT_INSTANCE = new Resource();
    /**
     * Built on the first GET_PARSER call; volatile so the unlocked first check there sees a fully
     * built parser from another thread.
     */
    private static volatile Parser<Resource> PARSER;
    /**
     * Set during parsing and by a merge visit; a field whose bit is clear is not written, even if
     * it holds a value.
     */
    private int bitField0_;
    /**
     * Starts as "" so the field is never null, even when absent.
     */
    private String namespace_ = "";
    /**
     * Written as fixed64, so it always takes 8 bytes plus its tag, whatever its value.
     */
    private long appUpdateTime_;
    /**
     * Written as a varint int32: small values take one byte, and a negative value takes 10.
     */
    private int resourceId_;

    public static final class Builder extends GeneratedMessageLite.Builder<Resource, Resource.Builder> implements ResourceOrBuilder {
        /**
         * Private, so builders come only from the NEW_BUILDER case, each starting from the default
         * instance.
         */
        private Builder() {
            super(Resource.DEFAULT_INSTANCE);
        }
    }

    public static Parser<Resource> parser() {
        // Goes through dynamicMethod's GET_PARSER case, so every caller gets the same lazily built
        // parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Runs once at class load, after DEFAULT_INSTANCE exists and before any builder or parser
        // can use it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private: instances come only from NEW_MUTABLE_INSTANCE or as DEFAULT_INSTANCE.
     */
    private Resource() {}

    /**
     * Writes only the fields whose bit is set, then any unknown fields kept by the parse.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields go out in ascending field number, the same order in which getSerializedSize adds
        // them up.
        if (hasResourceId()) {
            output.writeInt32(1, this.resourceId_);
        }
        if (hasAppUpdateTime()) {
            output.writeFixed64(2, this.appUpdateTime_);
        }
        if (hasNamespace()) {
            output.writeString(3, this.namespace_);
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; once stored, later calls return the cached total
        // without recounting.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // For resourceId 7, appUpdateTime 9 and namespace "key": 2 bytes (tag plus one-byte
        // varint) + 9 (tag plus 8) + 5 (tag, length byte, 3 characters) = 16, plus any unknown
        // fields.
        size = 0;
        if (hasResourceId()) {
            size += CodedOutputStream.computeInt32Size(1, this.resourceId_);
        }
        if (hasAppUpdateTime()) {
            size += CodedOutputStream.computeFixed64Size(2, this.appUpdateTime_);
        }
        if (hasNamespace()) {
            size += CodedOutputStream.computeStringSize(3, this.namespace_);
        }
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // A fresh message with every bit clear, to be filled by a later merge.
                return new Resource();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // No repeated fields, so there is nothing to freeze.
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Resource.Builder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                Resource other = (Resource) arg1;
                // Each value travels with its presence flag, so the visitor can tell an unset
                // field from a zero.
                this.resourceId_ = visitor.visitInt(hasResourceId(), this.resourceId_, other.hasResourceId(), other.resourceId_);
                this.appUpdateTime_ = visitor.visitLong(hasAppUpdateTime(), this.appUpdateTime_, other.hasAppUpdateTime(), other.appUpdateTime_);
                this.namespace_ = visitor.visitString(hasNamespace(), this.namespace_, other.hasNamespace(), other.namespace_);
                // Only a merge adds the other message's presence bits; any other visitor leaves
                // this message's bits as they are.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                boolean done = false;
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                while (!done) {
                    try {
                        // A tag is field number times 8 plus wire type: 8 is field 1 as varint, 17
                        // field 2 as fixed64, 26 field 3 as length-delimited; 0 means the input
                        // has ended.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.bitField0_ |= 1;
                            this.resourceId_ = input.readInt32();
                        } else if (tag == 17) {
                            this.bitField0_ |= 2;
                            this.appUpdateTime_ = input.readFixed64();
                        } else if (tag == 26) {
                            // The string is read before bit 4 is set, so a failed read leaves the
                            // bit untouched.
                            String s = input.readString();
                            this.bitField0_ |= 4;
                            this.namespace_ = s;
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message travels with the exception, wrapped in an
                        // unchecked one because dynamicMethod declares no IOException.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // A plain I/O failure becomes the same protobuf exception type before it
                        // is wrapped.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                // Leaves the switch for the shared return of DEFAULT_INSTANCE at the end.
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked: only the first caller takes the lock and builds the parser;
                // later calls return it straight away.
                if (PARSER == null) {
                    synchronized (Resource.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public boolean hasAppUpdateTime() {
        // True only after field 2 was parsed or merged in.
        return (this.bitField0_ & 2) == 2;
    }

    public boolean hasNamespace() {
        return (this.bitField0_ & 4) == 4;
    }

    /**
     * Bit 1 belongs to resourceId_ (field 1), bit 2 to appUpdateTime_ (field 2), bit 4 to
     * namespace_ (field 3).
     */
    public boolean hasResourceId() {
        return (this.bitField0_ & 1) == 1;
    }
}

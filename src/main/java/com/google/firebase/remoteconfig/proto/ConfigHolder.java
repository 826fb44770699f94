/*
 * A protobuf-lite message whose whole content lives in the inherited unknown-field set.
 * GeneratedMessageLite drives it through dynamicMethod, which makes new instances and builders,
 * fills an instance from a CodedInputStream, and hands out a single shared parser. writeTo and
 * getSerializedSize both read only the unknown-field set, so the byte count always matches what is
 * written. The default instance is frozen at class load and serves as the prototype for the parser
 * and the builder.
 */
package com.google.firebase.remoteconfig.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Message that PersistedConfig reads as fields 1 to 3. It declares no fields of its own: whatever it
 * is given is kept as unknown fields, so it parses any content and writes it back unchanged.
 */
public final class ConfigHolder extends GeneratedMessageLite<ConfigHolder, ConfigHolder.Builder> {
    private static final ConfigHolder DEFAULT_INSTANCE = new ConfigHolder();
    private static volatile Parser<ConfigHolder> PARSER;

    public static final class Builder extends GeneratedMessageLite.Builder<ConfigHolder, ConfigHolder.Builder> {
        private Builder() {
            super(ConfigHolder.DEFAULT_INSTANCE);
        }
    }

    public static ConfigHolder getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ConfigHolder> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, so it freezes the shared instance that
        // getDefaultInstance, the parser and the builder all use.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private ConfigHolder() {}

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        // A stored value other than -1 counts as already computed and is returned as is. The first
        // call caches the unknown-field total: with 5 stored bytes it caches 5.
        if (size != -1) {
            return size;
        }
        size = this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ConfigHolder();
            case IS_INITIALIZED:
                // This is non-null for every call, since a message with no declared fields has no
                // required field that could be missing.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There is no list or nested field to freeze, so nothing needs doing here.
                return null;
            case NEW_BUILDER:
                return new ConfigHolder.Builder();
            // No fields to visit: the caller merges the unknown fields after this.
            case VISIT:
                return this;
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        // Every tag other than 0 goes into the unknown-field set.
                        // parseUnknownField returns false on an end-group tag, which ends the loop
                        // just as end of input does.
                        if (tag == 0 || !parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly read message goes with the error, and the unchecked wrapper
                        // lets it leave dynamicMethod, which declares no checked exceptions.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // A plain I/O failure is recast as InvalidProtocolBufferException, so both
                        // kinds of failure reach the caller in the same form.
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
                if (PARSER == null) {
                    synchronized (ConfigHolder.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached after a stream merge and for GET_DEFAULT_INSTANCE, and both give back the frozen
        // shared instance.
        return DEFAULT_INSTANCE;
    }
}

/*
 * A protobuf-lite message that reads and rewrites a stored configuration: three ConfigHolder
 * messages, one Metadata message and a list of Resource messages. GeneratedMessageLite calls
 * dynamicMethod to create instances and builders, to freeze the list, to combine two messages
 * through a visitor, to read from a CodedInputStream and to share one lazily built parser.
 * MERGE_FROM_STREAM sets a bit in bitField0_ as each singular field arrives, and writeTo and
 * getSerializedSize test those same bits, so a singular field is written only if it was read or
 * merged in. Tags this class does not handle are kept and written after the known fields.
 */
package com.google.firebase.remoteconfig.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message with three fields of type ConfigHolder (fields 1 to 3), one Metadata (field 4) and a
 * repeated list of Resource (field 5). Bits 1, 2, 4 and 8 of bitField0_ mark which singular field
 * has been read. The list has no bit.
 */
public final class PersistedConfig extends GeneratedMessageLite<PersistedConfig, PersistedConfig.Builder> implements PersistedConfigOrBuilder {
    /**
     * Shared default instance. It must stay declared above the static block, which runs only after
     * this assignment.
     */
    private static final PersistedConfig DEFAULT_INSTANCE = new PersistedConfig();
    /**
     * Volatile, so a thread that sees a non-null parser also sees it fully built.
     */
    private static volatile Parser<PersistedConfig> PARSER;
    private int bitField0_;
    private ConfigHolder defaultsConfigHolder_;
    private ConfigHolder fetchedConfigHolder_;
    /**
     * Has no getter with a default fallback, so writeTo and getSerializedSize read this reference
     * directly, and only when bit 8 is set.
     */
    private Metadata metadata_;
    /**
     * Starts as the empty list from emptyProtobufList, which cannot be modified. The tag-42 branch
     * swaps in a mutable copy before its first add.
     */
    private Internal.ProtobufList<Resource> appliedResource_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * Declared last but carried as field 2. Only the numbers used in writeTo and in the tag checks
     * decide the wire layout, not the order of the declarations.
     */
    private ConfigHolder activeConfigHolder_;

    /**
     * Adds no setters of its own, so filled messages come from parsing rather than from building.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<PersistedConfig, PersistedConfig.Builder> implements PersistedConfigOrBuilder {
        private Builder() {
            super(PersistedConfig.DEFAULT_INSTANCE);
        }
    }

    /**
     * Passes the default instance to GeneratedMessageLite.parseFrom as the prototype. That drives
     * the MERGE_FROM_STREAM branch below over the whole stream and reports read failures as
     * InvalidProtocolBufferException.
     */
    public static PersistedConfig parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    static {
        // Runs after DEFAULT_INSTANCE exists, and freezes its list through the MAKE_IMMUTABLE
        // branch.
        DEFAULT_INSTANCE.makeImmutable();
    }

    private PersistedConfig() {}

    /**
     * Returns field 2. Never null: an unset field yields ConfigHolder.getDefaultInstance().
     */
    public ConfigHolder getActiveConfigHolder() {
        ConfigHolder holder = this.activeConfigHolder_;
        return holder == null ? ConfigHolder.getDefaultInstance() : holder;
    }

    /**
     * Returns field 3, with the same ConfigHolder.getDefaultInstance() fallback when unset.
     */
    public ConfigHolder getDefaultsConfigHolder() {
        ConfigHolder holder = this.defaultsConfigHolder_;
        return holder == null ? ConfigHolder.getDefaultInstance() : holder;
    }

    /**
     * Returns field 1, with the same ConfigHolder.getDefaultInstance() fallback when unset.
     */
    public ConfigHolder getFetchedConfigHolder() {
        ConfigHolder holder = this.fetchedConfigHolder_;
        return holder == null ? ConfigHolder.getDefaultInstance() : holder;
    }

    /**
     * Writes the fields whose bit is set in field order, the list in its order, then any unknown
     * fields kept by the parse.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((this.bitField0_ & 1) == 1) {
            output.writeMessage(1, getFetchedConfigHolder());
        }
        if ((this.bitField0_ & 2) == 2) {
            output.writeMessage(2, getActiveConfigHolder());
        }
        if ((this.bitField0_ & 4) == 4) {
            output.writeMessage(3, getDefaultsConfigHolder());
        }
        if ((this.bitField0_ & 8) == 8) {
            // Passed without a fallback, unlike the ConfigHolder fields, which go through getters
            // that substitute the default instance.
            output.writeMessage(4, this.metadata_);
        }
        // Each element becomes its own field-5 record, in list order. An empty list writes
        // nothing.
        for (int n = 0; n < this.appliedResource_.size(); n++) {
            output.writeMessage(5, this.appliedResource_.get(n));
        }
        this.unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Each present message adds its tag, a length prefix and its body. For example, a fetched
        // holder with a 5-byte body adds 1 + 1 + 5 = 7, and each 3-byte list entry adds 1 + 1 + 3
        // = 5.
        size = 0;
        if ((this.bitField0_ & 1) == 1) {
            size += CodedOutputStream.computeMessageSize(1, getFetchedConfigHolder());
        }
        if ((this.bitField0_ & 2) == 2) {
            size += CodedOutputStream.computeMessageSize(2, getActiveConfigHolder());
        }
        if ((this.bitField0_ & 4) == 4) {
            size += CodedOutputStream.computeMessageSize(3, getDefaultsConfigHolder());
        }
        if ((this.bitField0_ & 8) == 8) {
            size += CodedOutputStream.computeMessageSize(4, this.metadata_);
        }
        for (int n = 0; n < this.appliedResource_.size(); n++) {
            size += CodedOutputStream.computeMessageSize(5, this.appliedResource_.get(n));
        }
        // Unknown fields kept from parsing count too, since writeTo emits them last.
        size += this.unknownFields.getSerializedSize();
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new PersistedConfig();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Only the list can be changed in place. The message fields are replaced by
                // assignment and never edited, so freezing the list is enough.
                this.appliedResource_.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new PersistedConfig.Builder();
            case VISIT: {
                // arg0 is the visitor that decides how each pair of values combines, and arg1 is
                // the message whose fields are combined into this one, field by field.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                PersistedConfig other = (PersistedConfig) arg1;
                this.fetchedConfigHolder_ = visitor.visitMessage(this.fetchedConfigHolder_, other.fetchedConfigHolder_);
                this.activeConfigHolder_ = visitor.visitMessage(this.activeConfigHolder_, other.activeConfigHolder_);
                this.defaultsConfigHolder_ = visitor.visitMessage(this.defaultsConfigHolder_, other.defaultsConfigHolder_);
                this.metadata_ = visitor.visitMessage(this.metadata_, other.metadata_);
                this.appliedResource_ = visitor.visitList(this.appliedResource_, other.appliedResource_);
                // Presence bits are combined only for this one visitor. Any other visitor leaves
                // bitField0_ unchanged.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                    this.bitField0_ |= other.bitField0_;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                // Passed through unchanged to every nested readMessage call.
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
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
                            GeneratedMessageLite.Builder subBuilder = null;
                            // A singular field seen a second time is merged into the value already
                            // read rather than replacing it. The old value's builder absorbs the
                            // new one.
                            if ((this.bitField0_ & 1) == 1) {
                                subBuilder = (ConfigHolder.Builder) this.fetchedConfigHolder_.toBuilder();
                            }
                            // readMessage reads a length prefix, then parses the nested
                            // ConfigHolder from exactly that many bytes. If an earlier copy
                            // exists, the builder taken from it then absorbs this new one.
                            this.fetchedConfigHolder_ = input.readMessage(ConfigHolder.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.fetchedConfigHolder_);
                                this.fetchedConfigHolder_ = (ConfigHolder) subBuilder.buildPartial();
                            }
                            // Set only after the value is stored, so writeTo and getSerializedSize
                            // include field 1 from now on.
                            this.bitField0_ |= 1;
                        } else if (tag == 18) {
                            GeneratedMessageLite.Builder subBuilder = null;
                            // Same merge-on-repeat rule as field 1, keyed to bit 2.
                            if ((this.bitField0_ & 2) == 2) {
                                subBuilder = (ConfigHolder.Builder) this.activeConfigHolder_.toBuilder();
                            }
                            this.activeConfigHolder_ = input.readMessage(ConfigHolder.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.activeConfigHolder_);
                                this.activeConfigHolder_ = (ConfigHolder) subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 2;
                        } else if (tag == 26) {
                            GeneratedMessageLite.Builder subBuilder = null;
                            // Same merge-on-repeat rule, keyed to bit 4 for field 3.
                            if ((this.bitField0_ & 4) == 4) {
                                subBuilder = (ConfigHolder.Builder) this.defaultsConfigHolder_.toBuilder();
                            }
                            this.defaultsConfigHolder_ = input.readMessage(ConfigHolder.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.defaultsConfigHolder_);
                                this.defaultsConfigHolder_ = (ConfigHolder) subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 4;
                        } else if (tag == 34) {
                            GeneratedMessageLite.Builder subBuilder = null;
                            // A second Metadata record is merged into the first through its
                            // builder, as the ConfigHolder fields are.
                            if ((this.bitField0_ & 8) == 8) {
                                subBuilder = (Metadata.Builder) this.metadata_.toBuilder();
                            }
                            this.metadata_ = input.readMessage(Metadata.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.metadata_);
                                this.metadata_ = (Metadata) subBuilder.buildPartial();
                            }
                            this.bitField0_ |= 8;
                        } else if (tag == 42) {
                            if (!this.appliedResource_.isModifiable()) {
                                this.appliedResource_ = GeneratedMessageLite.mutableCopy(this.appliedResource_);
                            }
                            // Each record is appended in stream order. Repeated field-5 records
                            // add entries and are never merged into one another.
                            this.appliedResource_.add(input.readMessage(Resource.parser(), extensionRegistry));
                        } else if (!parseUnknownField(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message goes with the error. The unchecked wrapper is
                        // needed because dynamicMethod declares no checked exceptions.
                        e.setUnfinishedMessage(this);
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // Plain I/O failures are recast as InvalidProtocolBufferException, so
                        // callers see one error type.
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.setUnfinishedMessage(this);
                        throw new RuntimeException(wrapped);
                    }
                }
                // Leaves the switch, so a finished merge returns the shared default instance
                // below.
                break;
            }
            // Falls through to returning the shared default instance, as a finished stream merge
            // does.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking creates the parser at most once, built over
                // DEFAULT_INSTANCE.
                if (PARSER == null) {
                    synchronized (PersistedConfig.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Shared exit for a completed stream merge and for GET_DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }
}

package com.google.firebase.remoteconfig.k;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.p;

import java.io.IOException;

/**
 * Message with an int (field 1), a long (field 2) and a String (field 3). Bits 1, 2 and 4 of d
 * mark which ones were present.
 */
public final class l extends com.google.protobuf.i<l, l.a> implements m {
    private static final l h = new l();
    private static volatile p<l> i_3;
    private int d;
    /**
     * Starts as "" so the field is never null, even when absent.
     */
    private String g = "";
    private long f;
    private int e;

    public static final class a extends com.google.protobuf.i.b<l, l.a> implements m {
        private a() {
            super(l.h);
        }
    }

    public static p<l> m() {
        return h.d();
    }

    static {
        h.e();
    }

    private l() {}

    @Override
    protected final Object a(com.google.protobuf.i.j method, Object arg0, Object arg1) {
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
                com.google.protobuf.i.k visitor = (com.google.protobuf.i.k) arg0;
                l other = (l) arg1;
                // Each value travels with its presence flag (j() for e, h() for f, i() for g), so
                // the visitor can tell an unset field from a zero.
                this.e = visitor.a(j(), this.e, other.j(), other.e);
                this.f = visitor.a(h(), this.f, other.h(), other.f);
                this.g = visitor.a(i(), this.g, other.i(), other.g);
                if (visitor == com.google.protobuf.i.i_2.a) {
                    this.d |= other.d;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                boolean done = false;
                com.google.protobuf.e_2 input = (com.google.protobuf.e_2) arg0;
                com.google.protobuf.g extensionRegistry = (com.google.protobuf.g) arg1;
                while (!done) {
                    try {
                        int tag = input.q();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.d |= 1;
                            this.e = input.g();
                        } else if (tag == 17) {
                            this.d |= 2;
                            this.f = input.f();
                        } else if (tag == 26) {
                            // The string is read before bit 4 is set, so a failed read leaves the
                            // bit untouched.
                            String s = input.o();
                            this.d |= 4;
                            this.g = s;
                        } else if (!a(tag, input)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        InvalidProtocolBufferException invalidProtocolBufferException = e;
                        e.a(this);
                        throw new RuntimeException(invalidProtocolBufferException);
                    } catch (IOException e) {
                        InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e.getMessage());
                        wrapped.a(this);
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
                            i_3 = new com.google.protobuf.i.c_2<>(h);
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

/*
 * Defines two protobuf-lite message types, one with a single int32 result code and one with an
 * index, a string argument and an int32 argument, plus a builder for each. Instances are built
 * through their Builder, turned into wire bytes by writeTo and getSerializedSize, and rebuilt from
 * bytes by the static parse methods. All parsing goes through the library, which calls back into
 * dynamicMethod to create a mutable instance, fill it from the stream and hand it back. Each
 * message keeps one immutable DEFAULT_INSTANCE that seeds builders and parsers and serves as the
 * empty value. Fields equal to zero or the empty string are neither written nor counted in the
 * size.
 */
package com.solvodor.zrt.p2p.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holder class only; the private constructor keeps it from being instantiated, and the message
 * types are reached as nested classes.
 */
public final class Command {
	private Command() {
	}
    /**
     * Neither message declares extensions, so this adds nothing to the registry.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
    /**
     * Read-only view of the ret field, implemented by both the immutable message and its Builder
     * so callers can read either one.
     */
    public interface ZRTServerRESPOrBuilder extends
            MessageLiteOrBuilder {
        int getRet();
    }
    /**
     * Message carrying one int32 value, field number 1. An unset ret and a ret of 0 look the same
     * on the wire because zero is never written.
     */
    public static final class ZRTServerRESP extends
            GeneratedMessageLite<
                ZRTServerRESP, ZRTServerRESP.Builder> implements ZRTServerRESPOrBuilder {
        private ZRTServerRESP() {
        }
        public static final int RET_FIELD_NUMBER = 1;
        /**
         * Holds the value that writeTo emits and that MERGE_FROM_STREAM fills; 0 is the default
         * and is skipped when serializing.
         */
        private int ret_;
        public int getRet() {
            return ret_;
        }
        /**
         * Private so that changes only happen through Builder, which calls copyOnWrite first and
         * so never alters an instance already handed out.
         */
        private void setRet(int value) {
            
            ret_ = value;
        }
        private void clearRet() {
            
            ret_ = 0;
        }

        /**
         * Writes only non-default fields; ret 1 becomes tag byte 0x08 (field 1 shifted left by 3,
         * wire type 0 for varint) followed by varint 0x01.
         */
        public void writeTo(CodedOutputStream output)
                            throws IOException {
            if (ret_ != 0) {
                output.writeInt32(1, ret_);
            }
        }

        /**
         * Caches the byte count in memoizedSerializedSize, where -1 means not yet computed; the
         * cached value stays correct because built instances are never changed afterwards.
         */
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (ret_ != 0) {
                // Tag byte plus varint length, so ret 150 costs 1 + 2 = 3 bytes, and a negative
                // ret such as -1 costs 1 + 10 = 11 because int32 varints are sign-extended to 64
                // bits.
                size += CodedOutputStream
                    .computeInt32Size(1, ret_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each parseFrom overload hands the immutable DEFAULT_INSTANCE to the library, which uses
         * it as a template for a fresh instance and fills that one through MERGE_FROM_STREAM.
         */
        public static ZRTServerRESP parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ZRTServerRESP parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ZRTServerRESP parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ZRTServerRESP parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ZRTServerRESP parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ZRTServerRESP parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read one after another from a single stream; returns null when the stream is already
         * at its end.
         */
        public static ZRTServerRESP parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ZRTServerRESP parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ZRTServerRESP parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ZRTServerRESP parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Starts from the empty default instance, so every field of the new builder begins at 0.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies the prototype's non-default fields into a fresh builder through the same merge
         * used by VISIT.
         */
        public static Builder newBuilder(ZRTServerRESP prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Single entry point the protobuf-lite runtime uses for instance creation, merging,
         * parsing and parser lookup; any operation without a case here ends in
         * UnsupportedOperationException.
         */
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ZRTServerRESP();
                }
                // A non-null answer reports the message as initialized; with no required fields
                // every instance qualifies.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing needs freezing because the only field is a primitive.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ZRTServerRESP other = (ZRTServerRESP) arg1;
                    // With a merging visitor, a non-zero other.ret_ replaces the current value and
                    // a zero one keeps it: merging ret 7 into ret 5 gives 7, merging 0 into 5
                    // keeps 5.
                    ret_ = visitor.visitInt(ret_ != 0, ret_, other.ret_ != 0,     other.ret_);
                    return this;
                }
                // Fills this mutable instance in place from the stream; if a field appears twice,
                // the later value overwrites the earlier one.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // A tag is the field number shifted left by 3 combined with the wire
                            // type, so 8 is field 1 as a varint.
                            int tag = input.readTag();
                            switch (tag) {
                                // readTag returns 0 at the end of the input, which ends the loop
                                // normally.
                                case 0:
                                    done = true;
                                    break;
                                // Unknown fields are skipped and not kept; skipField returns false
                                // on an end-group tag, which also stops the loop. A default label
                                // placed first still only matches tags that no other case does.
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    
                                    ret_ = input.readInt32();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Parse errors are wrapped unchecked with the partly filled message
                        // attached; plain IO errors are first turned into
                        // InvalidProtocolBufferException so callers see one exception type.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                    // falls through to return the default instance
                }
                // MERGE_FROM_STREAM falls into this case; the merged state lives in this instance,
                // so the returned default is not the parse result.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking on the volatile PARSER builds at most one parser per
                    // class and lets later calls return it without taking the lock.
                    if (PARSER == null) {    synchronized (ZRTServerRESP.class) {
                        if (PARSER == null) {
                            PARSER =
                                new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                      }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Shared empty, immutable instance used as the parse template, the builder seed and the
         * value returned by getDefaultInstance.
         */
        private static final ZRTServerRESP DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ZRTServerRESP();
            // Marks the instance as built so that any Builder starting from it copies it before
            // the first change.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ZRTServerRESP getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ZRTServerRESP> PARSER;

        public static Parser<ZRTServerRESP> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Mutable wrapper around an instance; each setter or clearer calls copyOnWrite before
         * changing anything, so messages returned by build stay unchanged when the builder is
         * reused.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder
                    <ZRTServerRESP, Builder>
                implements ZRTServerRESPOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
            public int getRet() {
                return instance.getRet();
            }
            /**
             * Setting 0 is allowed but has the same wire effect as clearRet, since zero is not
             * serialized.
             */
            public Builder setRet(int value) {
                copyOnWrite();
                instance.setRet(value);
                return this;
            }
            public Builder clearRet() {
                copyOnWrite();
                instance.clearRet();
                return this;
            }

        }
    }

    /**
     * Read-only view of the three command fields, shared by ZRTClientCMD and its Builder.
     */
    public interface ZRTClientCMDOrBuilder extends MessageLiteOrBuilder {
        int getIndex();
        String getArgStr();
        ByteString
            getArgStrBytes();
        int getArgInt32();
    }
    /**
     * Command message with index (field 1), argStr (field 2, UTF-8 string) and argInt32 (field 3);
     * each is written only when it differs from 0 or the empty string.
     */
    public static final class ZRTClientCMD extends GeneratedMessageLite<ZRTClientCMD, ZRTClientCMD.Builder> implements ZRTClientCMDOrBuilder {
        private ZRTClientCMD() {
            // argStr_ starts as the empty string rather than null, so writeTo, getSerializedSize
            // and VISIT can call isEmpty on it without a null check.
            argStr_ = "";
        }
         public static final int INDEX_FIELD_NUMBER = 1;
        private int index_;
        public int getIndex() {
            return index_;
        }
        private void setIndex(int value) {
            
            index_ = value;
        }
        private void clearIndex() {
            
            index_ = 0;
        }

        public static final int ARG_STR_FIELD_NUMBER = 2;
        private String argStr_;
        public String getArgStr() {
            return argStr_;
        }
        /**
         * Encodes the string to UTF-8 again on every call and returns a new ByteString each time;
         * nothing is cached.
         */
        public ByteString
            getArgStrBytes() {
            return ByteString.copyFromUtf8(argStr_);
        }
        private void setArgStr(
                String value) {
            // Null is rejected here; an empty string is accepted and behaves like an unset field
            // on the wire.
            if (value == null) { throw new NullPointerException(); }
            
            argStr_ = value;
        }
        private void clearArgStr() {
            
            // Resets to the default instance's value, which is the empty string set in the
            // constructor.
            argStr_ = getDefaultInstance().getArgStr();
        }
        private void setArgStrBytes(
               ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // Throws for bytes that are not valid UTF-8, so argStr_ only ever holds text that
            // readStringRequireUtf8 will accept when read back.
            checkByteStringIsUtf8(value);
            
            argStr_ = value.toStringUtf8();
        }

        public static final int ARG_INT32_FIELD_NUMBER = 3;
        private int argInt32_;
        public int getArgInt32() {
            return argInt32_;
        }
        private void setArgInt32(int value) {
            
            argInt32_ = value;
        }
        private void clearArgInt32() {
            
            argInt32_ = 0;
        }

        /**
         * Fields go out in field-number order: index, then argStr, then argInt32.
         */
        public void writeTo(CodedOutputStream output)
                            throws IOException {
            if (index_ != 0) {
                output.writeInt32(1, index_);
            }
            // An empty argStr is skipped, so reading the bytes back also gives the empty string.
            if (!argStr_.isEmpty()) {
                output.writeString(2, getArgStr());
            }
            if (argInt32_ != 0) {
                output.writeInt32(3, argInt32_);
            }
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (index_ != 0) {
                size += CodedOutputStream
                    .computeInt32Size(1, index_);
            }
            if (!argStr_.isEmpty()) {
                // Tag byte, varint length, then the UTF-8 bytes: argStr "hi" costs 1 + 1 + 2 = 4
                // bytes, and with index 1 and argInt32 0 the total is 2 + 4 = 6.
                size += CodedOutputStream
                    .computeStringSize(2, getArgStr());
            }
            if (argInt32_ != 0) {
                size += CodedOutputStream
                    .computeInt32Size(3, argInt32_);
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static ZRTClientCMD parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ZRTClientCMD parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ZRTClientCMD parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ZRTClientCMD parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ZRTClientCMD parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ZRTClientCMD parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ZRTClientCMD parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ZRTClientCMD parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ZRTClientCMD parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ZRTClientCMD parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * The new builder starts with index 0, argStr empty and argInt32 0.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(ZRTClientCMD prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ZRTClientCMD();
                }
                // No required fields, so a non-null answer reports every instance as initialized.
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Nothing needs freezing because the fields are primitives and an immutable
                // String.
                case MAKE_IMMUTABLE: {
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ZRTClientCMD other = (ZRTClientCMD) arg1;
                    index_ = visitor.visitInt(index_ != 0, index_, other.index_ != 0,     other.index_);
                    // The string merges like the ints: a non-empty other.argStr_ replaces the
                    // current one and an empty one keeps it.
                    argStr_ = visitor.visitString(!argStr_.isEmpty(), argStr_, !other.argStr_.isEmpty(),     other.argStr_);
                    argInt32_ = visitor.visitInt(argInt32_ != 0, argInt32_, other.argInt32_ != 0,     other.argInt32_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // Expected tags are 8 (field 1, varint), 18 (field 2,
                            // length-delimited) and 24 (field 3, varint); a known field number
                            // with an unexpected wire type falls to the default branch and is
                            // skipped.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {
                                    
                                    index_ = input.readInt32();
                                    break;
                                }
                                case 18: {
                                    // Throws InvalidProtocolBufferException if the bytes are not
                                    // valid UTF-8, which the catch below wraps with the partial
                                    // message.
                                    String s = input.readStringRequireUtf8();
                                    
                                    argStr_ = s;
                                    break;
                                }
                                case 24: {
                                    
                                    argInt32_ = input.readInt32();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled instance is attached so a caller can inspect the
                        // fields read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                    // falls through to return the default instance
                }
                // MERGE_FROM_STREAM falls into this case after parsing; the caller keeps the
                // instance it passed in, not this return value.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Lazily creates the shared parser under the class lock; the volatile field
                    // makes the finished parser visible to other threads.
                    if (PARSER == null) {    synchronized (ZRTClientCMD.class) {
                        if (PARSER == null) {
                            PARSER =
                                new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                      }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }

        /**
         * Immutable empty command used as the parse template, the builder seed and the clearArgStr
         * source.
         */
        private static final ZRTClientCMD DEFAULT_INSTANCE;
        static {
            DEFAULT_INSTANCE = new ZRTClientCMD();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static ZRTClientCMD getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ZRTClientCMD> PARSER;

        public static Parser<ZRTClientCMD> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Each mutator calls copyOnWrite before changing anything so that a built message is never
         * altered, then returns this for chaining.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder
                    <ZRTClientCMD, Builder>
                implements ZRTClientCMDOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
            public int getIndex() {
                return instance.getIndex();
            }
            public Builder setIndex(int value) {
                copyOnWrite();
                instance.setIndex(value);
                return this;
            }
            public Builder clearIndex() {
                copyOnWrite();
                instance.clearIndex();
                return this;
            }

            public String getArgStr() {
                return instance.getArgStr();
            }
            public ByteString
                getArgStrBytes() {
                return instance.getArgStrBytes();
            }
            /**
             * Passes null through to the instance's setter, which throws NullPointerException.
             */
            public Builder setArgStr(
                    String value) {
                copyOnWrite();
                instance.setArgStr(value);
                return this;
            }
            public Builder clearArgStr() {
                copyOnWrite();
                instance.clearArgStr();
                return this;
            }
            /**
             * Invalid UTF-8 is rejected by checkByteStringIsUtf8 inside the instance setter.
             */
            public Builder setArgStrBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setArgStrBytes(value);
                return this;
            }

            public int getArgInt32() {
                return instance.getArgInt32();
            }
            public Builder setArgInt32(int value) {
                copyOnWrite();
                instance.setArgInt32(value);
                return this;
            }
            public Builder clearArgInt32() {
                copyOnWrite();
                instance.clearArgInt32();
                return this;
            }

        }
    }

}

// Stand-in support for the com.yao.guang SDK's protobuf messages, which no registry serves: each message wraps a DynamicMessage whose descriptor is built at runtime.
package com.yao.guang.base.net.proto;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.DescriptorProtos.MessageOptions;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Base of the stand-in messages: delegates the protobuf reflection API to a DynamicMessage. */
public abstract class PbMessage extends AbstractMessage {
    protected final DynamicMessage msg;

    protected PbMessage(DynamicMessage msg) {
        this.msg = msg;
    }

    /**
     * Builds one .proto file at runtime. Each spec is "Name: type field, type field, ...", where type is
     * int32, int64, double, bool, string, bytes, another message of the file, "repeated T" or "map&lt;K,V&gt;".
     * Field numbers follow the order given.
     */
    public static Descriptors.FileDescriptor file(String fileName, String... specs) {
        FileDescriptorProto.Builder file = FileDescriptorProto.newBuilder().setName(fileName).setSyntax("proto3");
        for (String spec : specs) {
            int colon = spec.indexOf(':');
            DescriptorProto.Builder type = DescriptorProto.newBuilder().setName(spec.substring(0, colon).trim());
            String body = spec.substring(colon + 1).trim();
            int number = 1;
            for (String part : body.isEmpty() ? new String[0] : splitFields(body)) {
                String[] words = part.trim().split("\\s+");
                String fieldName = words[words.length - 1];
                String fieldType = words[words.length - 2];
                FieldDescriptorProto.Builder field = FieldDescriptorProto.newBuilder().setName(fieldName).setNumber(number++)
                        .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL);
                if (words.length == 3 && words[0].equals("repeated")) {
                    field.setLabel(FieldDescriptorProto.Label.LABEL_REPEATED);
                }
                if (fieldType.startsWith("map<")) {
                    String[] kv = fieldType.substring(4, fieldType.length() - 1).split(",");
                    String entryName = Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1) + "Entry";
                    DescriptorProto.Builder entry = DescriptorProto.newBuilder().setName(entryName)
                            .setOptions(MessageOptions.newBuilder().setMapEntry(true));
                    entry.addField(scalar(FieldDescriptorProto.newBuilder().setName("key").setNumber(1)
                            .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL), kv[0].trim()));
                    entry.addField(scalar(FieldDescriptorProto.newBuilder().setName("value").setNumber(2)
                            .setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL), kv[1].trim()));
                    type.addNestedType(entry);
                    field.setLabel(FieldDescriptorProto.Label.LABEL_REPEATED)
                            .setType(FieldDescriptorProto.Type.TYPE_MESSAGE).setTypeName(type.getName() + "." + entryName);
                } else {
                    scalar(field, fieldType);
                }
                type.addField(field);
            }
            file.addMessageType(type);
        }
        try {
            return Descriptors.FileDescriptor.buildFrom(file.build(), new Descriptors.FileDescriptor[0]);
        } catch (Descriptors.DescriptorValidationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String[] splitFields(String body) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < body.length(); i++) {
            char c = body.charAt(i);
            if (c == '<') depth++;
            if (c == '>') depth--;
            if (c == ',' && depth == 0) {
                parts.add(body.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(body.substring(start));
        return parts.toArray(new String[0]);
    }

    private static FieldDescriptorProto.Builder scalar(FieldDescriptorProto.Builder field, String type) {
        switch (type) {
            case "int32": return field.setType(FieldDescriptorProto.Type.TYPE_INT32);
            case "int64": return field.setType(FieldDescriptorProto.Type.TYPE_INT64);
            case "double": return field.setType(FieldDescriptorProto.Type.TYPE_DOUBLE);
            case "float": return field.setType(FieldDescriptorProto.Type.TYPE_FLOAT);
            case "bool": return field.setType(FieldDescriptorProto.Type.TYPE_BOOL);
            case "string": return field.setType(FieldDescriptorProto.Type.TYPE_STRING);
            case "bytes": return field.setType(FieldDescriptorProto.Type.TYPE_BYTES);
            default: return field.setType(FieldDescriptorProto.Type.TYPE_MESSAGE).setTypeName(type);
        }
    }

    protected static DynamicMessage parse(Descriptor type, byte[] data) throws InvalidProtocolBufferException {
        return DynamicMessage.parseFrom(type, data);
    }

    protected static DynamicMessage parse(Descriptor type, InputStream in) throws IOException {
        return DynamicMessage.parseFrom(type, in);
    }

    protected Object get(String name) {
        return msg.getField(msg.getDescriptorForType().findFieldByName(name));
    }

    protected int getInt(String name) {
        return (Integer) get(name);
    }

    protected long getLong(String name) {
        return (Long) get(name);
    }

    protected double getDouble(String name) {
        return (Double) get(name);
    }

    protected boolean getBool(String name) {
        return (Boolean) get(name);
    }

    protected String getString(String name) {
        return (String) get(name);
    }

    /** A repeated field; message elements are wrapped by the given factory. */
    @SuppressWarnings("unchecked")
    protected <T> List<T> getList(String name, Wrapper<T> wrapper) {
        List<Object> raw = (List<Object>) get(name);
        List<T> out = new ArrayList<>(raw.size());
        for (Object o : raw) {
            out.add(wrapper == null ? (T) o : wrapper.wrap((DynamicMessage) o));
        }
        return Collections.unmodifiableList(out);
    }

    protected <T> T getMessage(String name, Wrapper<T> wrapper) {
        return wrapper.wrap((DynamicMessage) get(name));
    }

    /** Turns a DynamicMessage of the right type into the stand-in class. */
    public interface Wrapper<T> {
        T wrap(DynamicMessage m);
    }

    @Override
    public Descriptor getDescriptorForType() {
        return msg.getDescriptorForType();
    }

    @Override
    public Map<FieldDescriptor, Object> getAllFields() {
        return msg.getAllFields();
    }

    @Override
    public boolean hasOneof(OneofDescriptor oneof) {
        return msg.hasOneof(oneof);
    }

    @Override
    public FieldDescriptor getOneofFieldDescriptor(OneofDescriptor oneof) {
        return msg.getOneofFieldDescriptor(oneof);
    }

    @Override
    public boolean hasField(FieldDescriptor field) {
        return msg.hasField(field);
    }

    @Override
    public Object getField(FieldDescriptor field) {
        return msg.getField(field);
    }

    @Override
    public int getRepeatedFieldCount(FieldDescriptor field) {
        return msg.getRepeatedFieldCount(field);
    }

    @Override
    public Object getRepeatedField(FieldDescriptor field, int index) {
        return msg.getRepeatedField(field, index);
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return msg.getUnknownFields();
    }

    @Override
    public Message getDefaultInstanceForType() {
        return DynamicMessage.getDefaultInstance(msg.getDescriptorForType());
    }

    @Override
    public Message.Builder newBuilderForType() {
        return msg.newBuilderForType();
    }

    @Override
    public Message.Builder toBuilder() {
        return msg.toBuilder();
    }

    @Override
    public com.google.protobuf.Parser<? extends Message> getParserForType() {
        return msg.getParserForType();
    }

    /** Base of the stand-in builders: delegates to a DynamicMessage.Builder; build() wraps the result. */
    public abstract static class Builder<M extends PbMessage, B extends Builder<M, B>> extends AbstractMessage.Builder<B> {
        protected final DynamicMessage.Builder b;

        protected Builder(Descriptor type) {
            this.b = DynamicMessage.newBuilder(type);
        }

        protected abstract M wrap(DynamicMessage m);

        protected abstract B self();

        protected B set(String name, Object value) {
            if (value instanceof PbMessage) {
                value = ((PbMessage) value).msg;
            }
            b.setField(b.getDescriptorForType().findFieldByName(name), value);
            return self();
        }

        protected B add(String name, Object value) {
            if (value instanceof PbMessage) {
                value = ((PbMessage) value).msg;
            }
            b.addRepeatedField(b.getDescriptorForType().findFieldByName(name), value);
            return self();
        }

        protected B setAt(String name, int index, PbMessage value) {
            b.setRepeatedField(b.getDescriptorForType().findFieldByName(name), index, value.msg);
            return self();
        }

        /** Adds each entry of the map to a map field. */
        protected B putAll(String name, Map<?, ?> values) {
            FieldDescriptor field = b.getDescriptorForType().findFieldByName(name);
            Descriptor entryType = field.getMessageType();
            for (Map.Entry<?, ?> e : values.entrySet()) {
                b.addRepeatedField(field, DynamicMessage.newBuilder(entryType)
                        .setField(entryType.findFieldByName("key"), e.getKey())
                        .setField(entryType.findFieldByName("value"), e.getValue()).build());
            }
            return self();
        }

        @Override
        public M build() {
            return wrap(b.build());
        }

        @Override
        public M buildPartial() {
            return wrap(b.buildPartial());
        }

        @Override
        public B clone() {
            B copy = newBuilder();
            copy.b.mergeFrom(b.buildPartial());
            return copy;
        }

        protected abstract B newBuilder();

        @Override
        public B mergeFrom(Message other) {
            b.mergeFrom(other instanceof PbMessage ? ((PbMessage) other).msg : other);
            return self();
        }

        @Override
        public boolean isInitialized() {
            return b.isInitialized();
        }

        @Override
        public Descriptor getDescriptorForType() {
            return b.getDescriptorForType();
        }

        @Override
        public Message getDefaultInstanceForType() {
            return b.getDefaultInstanceForType();
        }

        @Override
        public Map<FieldDescriptor, Object> getAllFields() {
            return b.getAllFields();
        }

        @Override
        public boolean hasField(FieldDescriptor field) {
            return b.hasField(field);
        }

        @Override
        public Object getField(FieldDescriptor field) {
            return b.getField(field);
        }

        @Override
        public B setField(FieldDescriptor field, Object value) {
            b.setField(field, value);
            return self();
        }

        @Override
        public B clearField(FieldDescriptor field) {
            b.clearField(field);
            return self();
        }

        @Override
        public int getRepeatedFieldCount(FieldDescriptor field) {
            return b.getRepeatedFieldCount(field);
        }

        @Override
        public Object getRepeatedField(FieldDescriptor field, int index) {
            return b.getRepeatedField(field, index);
        }

        @Override
        public B setRepeatedField(FieldDescriptor field, int index, Object value) {
            b.setRepeatedField(field, index, value);
            return self();
        }

        @Override
        public B addRepeatedField(FieldDescriptor field, Object value) {
            b.addRepeatedField(field, value);
            return self();
        }

        @Override
        public UnknownFieldSet getUnknownFields() {
            return b.getUnknownFields();
        }

        @Override
        public B setUnknownFields(UnknownFieldSet unknownFields) {
            b.setUnknownFields(unknownFields);
            return self();
        }

        @Override
        public Message.Builder newBuilderForField(FieldDescriptor field) {
            return b.newBuilderForField(field);
        }
    }
}

package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface MessageLiteMarker extends GeneratedMessageLite.u5a2fu6213u6213u6213u6d0au54a0u6213u5a2f {
}

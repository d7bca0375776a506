/*
 * Marks a type as a Kotlin-reflection protobuf extendable message or builder.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface MessageLiteMarker extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}

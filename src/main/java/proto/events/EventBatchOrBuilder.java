/*
 * Read-side interface for the EventBatch message; adds no members.
 */
package proto.events;

public interface EventBatchOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}

/*
 * Read-side interface for the Event message; adds no members.
 */
package proto.events;

public interface EventOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {
}

/*
 * Read-side interface for Resource; declares no members of its own.
 */
package com.google.firebase.remoteconfig.proto;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ResourceOrBuilder extends MessageLiteOrBuilder {}

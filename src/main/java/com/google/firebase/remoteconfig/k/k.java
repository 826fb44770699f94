package com.google.firebase.remoteconfig.k;

import com.google.protobuf.MessageLiteOrBuilder;

public interface k extends MessageLiteOrBuilder {}

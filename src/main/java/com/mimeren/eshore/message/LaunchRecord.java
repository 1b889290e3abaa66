package com.mimeren.eshore.message;

class LaunchRecord {
    final LaunchedAppManager manager;
    int messageId;
    String packageName;

    LaunchRecord(LaunchedAppManager manager) {
        this.manager = manager;
    }
}

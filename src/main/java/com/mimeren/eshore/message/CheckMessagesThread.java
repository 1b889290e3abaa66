package com.mimeren.eshore.message;

class CheckMessagesThread extends Thread {
    final MessageService service;
    private boolean force;

    public CheckMessagesThread(MessageService service, boolean force) {
        this.service = service;
        this.force = force;
    }

    @Override
    public void run() {
        service.handleCheck(force);
        service.checkThread = null;
    }
}

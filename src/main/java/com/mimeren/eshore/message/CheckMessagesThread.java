package com.mimeren.eshore.message;

class CheckMessagesThread extends Thread {
    final MessageService service;
    private boolean bOnTimeStamp;

    public CheckMessagesThread(MessageService service, boolean bOnTimeStamp) {
        this.service = service;
        this.bOnTimeStamp = bOnTimeStamp;
    }

    @Override
    public void run() {
        service.handleCheck(bOnTimeStamp);
        service.checkThread = null;
    }
}

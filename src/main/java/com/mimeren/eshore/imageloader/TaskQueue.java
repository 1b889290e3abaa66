package com.mimeren.eshore.imageloader;

import java.util.concurrent.PriorityBlockingQueue;

class TaskQueue extends PriorityBlockingQueue<Runnable> {
    public TaskQueue() {
        super(10, new TaskComparator());
    }
}

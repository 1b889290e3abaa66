package com.mimeren.eshore.imageloader;

import java.util.Comparator;

class TaskComparator implements Comparator<Runnable> {
    @Override
    public int compare(Runnable r1, Runnable r2) {
        return compareTasks(r1, r2);
    }

    public int compareTasks(Runnable r1, Runnable r2) {
        int result ;
        LoaderTask task1 = (LoaderTask)r1;
        LoaderTask task2 = (LoaderTask)r2;
        int priority1 = task1.getPriority();
        int priority2 = task2.getPriority();
        if (priority1 < priority2) {
            result = -1;
        } else if (priority1 > priority2) {
            result = 1;
        } else {
            if (r1 instanceof LoadTask) {
                // LATEST mode: earlier tasks run first
                LoadTask loadTask1 = (LoadTask)r1;
                LoadTask loadTask2 = (LoadTask)r2;
                long timestamp1 = loadTask1.timestamp;
                long timestamp2 = loadTask2.timestamp;
                if (loadTask1.loadMode == LoadMode.LATEST) {
                    result = (timestamp1 < timestamp2 ? -1 : timestamp1 == timestamp2 ? 0 : 1);
                } else {
                    // Other modes in same priority,
                    // make new runnable run as earlier as possible
                    result = (timestamp1 < timestamp2 ? 1 : timestamp1 == timestamp2 ? 0 : -1);
                }
            } else {
                result = 0;
            }
        }

        return result;
    }
}

package com.mimeren.eshore.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimeren.eshore.imageloader.AppLog;
import com.mimeren.eshore.imageloader.FileStore;
import com.mimeren.eshore.message.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;

public class MessageStore extends Observable {
    private Context context;
    private static MessageStore instance;
    private List messages;
    private MessageIdStore idStore = null;

    private MessageStore(Context ctx) {
        this.context = ctx;
    }

    public static MessageStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new MessageStore(ctx.getApplicationContext());
        }
        return instance;
    }

    private List getMessages() {
        if (messages == null) {
            messages = new ArrayList();
            loadMessages();
        }
        return messages;
    }

    public List addMessages(List msgList) {
    	List addedMessages = null;
        if ((msgList != null) && (msgList.size() >= 1)) {
            addedMessages = new ArrayList();
            if (msgList != null && msgList.size() > 0) {
                List messages = getMessages();
                for (Iterator it = msgList.iterator(); it.hasNext();) {
                    Message msg = (Message) it.next();
                    // Don't add null，unable to parse the message.
                    if (msg != null) {
                        if(msg.getType().equalsIgnoreCase("AppUpdateList"))
                        {
                            addedMessages.add(msg);
                        }
                        else if (!containsMessage(msg.getId())) {
                            messages.add(msg);
                            addedMessages.add(msg);
                        }
                    }
                }
                Collections.sort(messages);
                saveMessages();
                setChanged();
                notifyObservers();
            }
        }
        return addedMessages;
    }

    public void removeMessage(int id) {
        Message msg = findMessage(id);
        if (msg != null) {
            getMessages().remove(msg);
            Collections.sort(getMessages());
            saveMessages();
            setChanged();
            notifyObservers();
        }
    }

    public boolean containsMessage(int id) {
        return findMessage(id) != null;
    }

    private Message findMessage(int id) {
        List messages = getMessages();
        for (Iterator it = messages.iterator(); it.hasNext(); ) {
            Message msg = (Message) it.next();
            if (msg != null) {
                if (msg.getId() == id) {
                    return msg;
                }
            }
        }
        return null;
    }

    private void saveMessages() {
        if (messages != null) {
            clearPrefs();
            SharedPreferences prefs = getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            int count = messages.size();
            editor.putInt("message_count", count);
            for (int i = 0; i < count; i++) {
                Message msg = (Message) messages.get(i);
                editor.putString("message" + i, msg.toString());
            }
            editor.commit();
        }
    }

    private void loadMessages() {
        if (messages != null) {
            SharedPreferences prefs = getPrefs();
            int count = prefs.getInt("message_count", 0);
            for (int i = 0; i < count; i++) {
                String json = prefs.getString("message" + i, null);
                Message msg = Message.parse(json);
                if (msg != null)
                    messages.add(msg);
            }
        }
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("messages", Context.MODE_PRIVATE);
    }

    private void clearPrefs() {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear().commit();
    }

    public boolean isOldMessage(int id) {
        final String TAG = "MessagesStore";
        boolean isOldMessage = false;
        if (id >= 10000) {
        	loadIdStore();
        	if (idStore != null){
	            if (idStore.messageIds != null)
	            {
	                isOldMessage = idStore.messageIds.contains(id);
	                if(!isOldMessage)
	                	AppLog.debug(TAG,"isOldMessageID() going to show message Id: "+id+" , current message id HashSet: "+idStore.messageIds);
	            }
        	}
        }
        return isOldMessage;
    }
    
    private void loadIdStore() {
    	if (idStore == null){
    		idStore = (MessageIdStore) FileStore.load(context.getFilesDir().getAbsolutePath() + "/msgid_store");
            if(idStore != null)
	            if (idStore.messageIds != null)
	            	if(idStore.messageIds.size()>30)
	            	{
	            		idStore.messageIds.clear();
	            		saveIdStore();
	            	}
    	}
    }
    
    public void markMessageShown(int id)
    {
        if(id>=10000)
        {
        	loadIdStore();
        	if(idStore == null)
        	{
        		idStore = new MessageIdStore();
        	}
            if (idStore.messageIds == null)
            	idStore.messageIds = new HashSet();
            
            idStore.messageIds.add(Integer.valueOf(id));
            saveIdStore();
        }
    }
    
    private void saveIdStore() {
        if(idStore!=null) {
            try {
                FileStore.save(idStore,context.getFilesDir().getAbsolutePath() + "/msgid_store");
            } catch (Exception e) {
                AppLog.error(this.getClass().getSimpleName(),e.toString());
            }
        }
    }
}

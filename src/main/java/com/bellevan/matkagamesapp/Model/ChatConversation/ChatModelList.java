/*
 * Wraps the chatModelList array of a chat history reply.
 */
package com.bellevan.matkagamesapp.Model.ChatConversation;

import java.util.List;

public class ChatModelList {
    List<ChatModel> chatModelList;

    public List<ChatModel> getChatModelList() {
        return chatModelList;
    }
}

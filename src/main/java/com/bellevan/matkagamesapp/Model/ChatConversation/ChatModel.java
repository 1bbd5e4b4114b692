/*
 * Holds one chat message: who sent it to whom, its type, text and caption, reply link, a seen
 * status for each side, a timestamp and a delete marker. Every field is a String, including the
 * flags and the timestamp, so callers compare them as text. ChatListener.deleteChat takes the same
 * set of values as separate arguments, so they travel from this model into that callback.
 */
package com.bellevan.matkagamesapp.Model.ChatConversation;

public class ChatModel {
    String chatId;
    String senderId;
    String receiverId;
    String chatType;
    String chatMessage;
    String chatCaption;
    /**
     * isReply is kept as text, not boolean. replyChatId is the value ChatListener.gotoRecyclerView
     * receives.
     */
    String isReply;
    String replyChatId;
    /**
     * The sender and receiver each have their own seen status, and the setters change one without
     * touching the other.
     */
    String chatSenderSeenStatus;
    String chatReceiverSeenStatus;
    String chatTimeStamp;
    String deleteBy;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(String chatMessage) {
        this.chatMessage = chatMessage;
    }

    public void setChatCaption(String chatCaption) {
        this.chatCaption = chatCaption;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public String getReplyChatId() {
        return replyChatId;
    }

    public void setReplyChatId(String replyChatId) {
        this.replyChatId = replyChatId;
    }

    public String getChatSenderSeenStatus() {
        return chatSenderSeenStatus;
    }

    public void setChatSenderSeenStatus(String chatSenderSeenStatus) {
        this.chatSenderSeenStatus = chatSenderSeenStatus;
    }

    public String getChatReceiverSeenStatus() {
        return chatReceiverSeenStatus;
    }

    public void setChatReceiverSeenStatus(String chatReceiverSeenStatus) {
        this.chatReceiverSeenStatus = chatReceiverSeenStatus;
    }

    public String getChatTimeStamp() {
        return chatTimeStamp;
    }

    public void setChatTimeStamp(String chatTimeStamp) {
        this.chatTimeStamp = chatTimeStamp;
    }

    public void setDeleteBy(String deleteBy) {
        this.deleteBy = deleteBy;
    }
}

package com.bellevan.matkagamesapp.Model.ChatConversation;

/**
 * Declares no fields or methods, so it carries no data.
 */
public class ConversationModelList {
}

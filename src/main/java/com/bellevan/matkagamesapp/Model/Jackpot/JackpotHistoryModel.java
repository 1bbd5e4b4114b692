/*
 * Adds nothing to StarLineHistoryModel and reuses its fields and accessors.
 */
package com.bellevan.matkagamesapp.Model.Jackpot;

import com.bellevan.matkagamesapp.Model.Starline.StarLineHistoryModel;

public class JackpotHistoryModel extends StarLineHistoryModel {
}

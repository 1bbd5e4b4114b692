/*
 * Holds the list of statement entries read as statementModelList.
 */
package com.bellevan.matkagamesapp.Model.Bidding;

import java.util.List;

public class StatementModelList {
    List<StatementModel> statementModelList;

    public List<StatementModel> getStatementModelList() {
        return statementModelList;
    }
}

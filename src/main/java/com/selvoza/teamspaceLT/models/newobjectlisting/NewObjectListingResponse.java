/*
 * Envelope of one listing page: a success flag, a message, and Data with the page's rows and
 * column definitions, all exposed only through getters.
 */
package com.selvoza.teamspaceLT.models.newobjectlisting;

/** A page of a form's objects (ApiInterface.getNewBpmListResponse1). */
public class NewObjectListingResponse {
    private boolean Success;
    private String Message;
    private ObjectListingData Data;

    public boolean getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }

    public ObjectListingData getData() {
        return Data;
    }
}

package com.selvoza.teamspaceLT.models.create_edit_bpm;

/** An attached image: file name and Base64 of its bytes. */
public class DocAttachment {
    private String Filename;
    private String Content;

    public DocAttachment() {
    }

    public String getFilename() {
        return Filename;
    }

    public void setFilename(String filename) {
        this.Filename = filename;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        this.Content = content;
    }
}

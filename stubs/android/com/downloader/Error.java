/* Replacement for PRDownloader (not served by the registry): what went wrong with a download. */
package com.downloader;

public class Error {
    private final int responseCode;
    private final String serverErrorMessage;
    private final String connectionException;

    public Error(int responseCode, String serverErrorMessage, String connectionException) {
        this.responseCode = responseCode;
        this.serverErrorMessage = serverErrorMessage;
        this.connectionException = connectionException;
    }

    public boolean isServerError() { return serverErrorMessage != null; }
    public boolean isConnectionError() { return connectionException != null; }
    public int getResponseCode() { return responseCode; }
    public String getServerErrorMessage() { return serverErrorMessage; }

    @Override
    public String toString() {
        return "Error(" + responseCode + ", " + (serverErrorMessage != null ? serverErrorMessage : connectionException) + ")";
    }
}

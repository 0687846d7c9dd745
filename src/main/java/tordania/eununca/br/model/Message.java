/*
 * Holds one message string. The id and update count passed to the constructor are not stored.
 */
package tordania.eununca.br.model;

public class Message {
    private String message;

    public Message(int id, String message, int haverAnyUpdates) {
        this.message = message;
    }

    public String getMessage(){
        return  message;
    }
}

/*
 * Pairs a message with a success flag. The numeric code passed to the constructor is discarded, so
 * it cannot be read back.
 */
package tordania.eununca.br.model;

public class Result {
    private String message;
    private Boolean success;

    public Result(int code,String message, Boolean success) {
        this.message = message;
        this.success = success;
    }

    public String getMessage(){
        return  message;
    }

    public Boolean getSuccess(){
        return  success;
    }
}

package app.invoice;

import json.JsonField;

/**
 * id is filled when parsed but has no accessor.
 */
public class JsonRpcResult
{
    @JsonField("error")
    private String error;

    @JsonField("result")
    private String result;

    @JsonField("id")
    private int id;

    public String getError() {
        return error;
    }

    public String getResult() {
        return result;
    }


    }

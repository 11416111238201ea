/*
 * A Serializable type with no fields, so an instance carries no data beyond its class.
 */
package com.zaldalor.pojo;

import java.io.Serializable;

public class SimpleStringHolder implements Serializable {
    public SimpleStringHolder(String country, String first_name, String email) {
        //do nothing
    }
}

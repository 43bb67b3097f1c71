/*
 * Remote check of one trancode, answered true or false.
 */
package com.tellelio.dubbo.example;

public interface TranService {

    boolean check(String tranCode);
}

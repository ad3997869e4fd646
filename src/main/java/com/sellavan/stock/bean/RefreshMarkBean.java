/*
 * Mutable marker with a list of integers and a futureIndex, which the constructor starts as an
 * empty list and -1.
 */
package com.sellavan.stock.bean;

import java.util.ArrayList;
import java.util.List;

public class RefreshMarkBean {

    public List<Integer> holdArray;

    public int futureIndex;

    public RefreshMarkBean(){
        holdArray = new ArrayList<>();
        futureIndex = -1;
    }
}

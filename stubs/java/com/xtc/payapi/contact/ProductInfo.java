package com.xtc.payapi.contact;

import java.math.BigDecimal;

/**
 * Stand-in for the watch maker's pay SDK's {@code ProductInfo}: one line of an order.
 */
public class ProductInfo {
    public String productId;
    public String productName;
    public BigDecimal price;
    public int number;
}

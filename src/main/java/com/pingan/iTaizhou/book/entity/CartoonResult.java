/*
 * Declares an empty entity with no fields or methods, so an instance carries no data.
 */
package com.pingan.iTaizhou.book.entity;

public class CartoonResult {
}

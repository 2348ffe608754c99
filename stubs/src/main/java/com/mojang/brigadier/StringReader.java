// Stand-in for Brigadier's StringReader: a cursor over command input with typed reads.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unlike Brigadier's StringReader, this reader has no quoted-string, boolean, long or float reads
 * and no copy constructor.
 */
public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public String getRemaining() { return string.substring(cursor); }
    public boolean canRead(int length) { return cursor + length <= string.length(); }
    public boolean canRead() { return canRead(1); }
    public char peek() { return string.charAt(cursor); }
    public char read() { return string.charAt(cursor++); }
    public void skip() { cursor++; }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) skip();
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        String number = readWhile("0123456789-.");
        if (number.isEmpty()) throw error("Expected integer");
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error("Invalid integer '" + number + "'");
        }
    }

    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        String number = readWhile("0123456789-.");
        if (number.isEmpty()) throw error("Expected double");
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException e) {
            cursor = start;
            throw error("Invalid double '" + number + "'");
        }
    }

    /** Reads letters, digits and {@code _-.+}; may return an empty string. */
    public String readUnquotedString() {
        return readWhile("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_-.+");
    }

    public void expect(char c) throws CommandSyntaxException {
        if (!canRead() || peek() != c) throw error("Expected '" + c + "'");
        skip();
    }

    private String readWhile(String allowed) {
        int start = cursor;
        while (canRead() && allowed.indexOf(peek()) >= 0) skip();
        return string.substring(start, cursor);
    }

    private CommandSyntaxException error(String message) {
        return new CommandSyntaxException(new LiteralMessage(message), string, cursor);
    }
}

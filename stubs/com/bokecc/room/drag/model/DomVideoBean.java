// Stand-in for the room module's dom video operation bean (screen-share window moves and resizes).
package com.bokecc.room.drag.model;

public class DomVideoBean {
    private Value value = new Value();

    public Value getValue() {
        return value;
    }

    public static class Value {
        private String operation;
        private Data data = new Data();

        public String getOperation() {
            return operation;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Data {
        private Position position = new Position();

        public Position getPosition() {
            return position;
        }
    }

    public static class Position {
        public double top;
        public double left;
        public double width;
        public double height;

        public double getTop() {
            return top;
        }

        public double getLeft() {
            return left;
        }

        public double getWidth() {
            return width;
        }

        public double getHeight() {
            return height;
        }
    }
}

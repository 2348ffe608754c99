// Stand-in for DataFixerUpper's MapCodec: here only the marker a block hands back from codec().
package com.mojang.serialization;

import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<?, ? extends A> factory;

    public MapCodec(Function<?, ? extends A> factory) { this.factory = factory; }

    public Function<?, ? extends A> factory() { return factory; }
}

/*
 * Holds one default grid path spec and one default graph spec in static fields, filled once by the
 * static initializer. The accessors never hand out those objects: each call builds a new instance
 * from the stored default through the copy constructor.
 */
package com.selvedex.alternativeremote.passfiltergraph;

import android.graphics.PointF;

public class FilterDesignDefaults {
    private static final FilterPathBuilder.GridPathSpec defaultPathBuilderGridPathSpec;
    private static final FilterGraphSpec defaultFilterGraphSpec;
    
    static {
        defaultPathBuilderGridPathSpec = new FilterPathBuilder.GridPathSpec();
        defaultPathBuilderGridPathSpec.minFrequency = 20;
        defaultPathBuilderGridPathSpec.maxFrequency = 20000;
        defaultPathBuilderGridPathSpec.primaryFrequencies =
                new int[] { 20, 100, 1000, 10000, 20000 };
        
        defaultFilterGraphSpec = new FilterGraphSpec();
        // Evaluates to 88 * 3 + 12 = 276.
        defaultFilterGraphSpec.canvasWidth = 88 * 3 + 12;
        defaultFilterGraphSpec.canvasHeight = 56;
        defaultFilterGraphSpec.origin = new PointF(-3f, 17.5f);
        // Evaluates to 40 * 2 = 80.
        defaultFilterGraphSpec.pointsPerDecade = 40 * 2f;
        defaultFilterGraphSpec.pointsPer10dB = 15f;
        defaultFilterGraphSpec.decibelAtOrigin = 0;
    }
    
    public static FilterPathBuilder.GridPathSpec defaultPathBuilderGridPathSpec() {
        // Each call returns a newly constructed spec, so callers never receive the shared static
        // default object itself.
        return new FilterPathBuilder.GridPathSpec(defaultPathBuilderGridPathSpec);
    }
    
    public static FilterGraphSpec defaultFilterGraphSpec() {
        return new FilterGraphSpec(defaultFilterGraphSpec);
    }
}

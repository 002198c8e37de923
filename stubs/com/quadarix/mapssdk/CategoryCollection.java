/* Stand-in for the QuadaRix indoor-maps SDK's CategoryCollection (not served): the location categories of the solution. */
package com.quadarix.mapssdk;

import java.util.List;

public class CategoryCollection {
    public final List<Category> categories;

    public CategoryCollection(List<Category> categories) {
        this.categories = categories;
    }
}

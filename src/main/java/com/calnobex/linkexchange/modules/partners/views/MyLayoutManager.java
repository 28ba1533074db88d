/*
 * Positions a container's children in a fixed six-column grid, reading gridx, gridy and gridwidth
 * from GridBagConstraints stored per component. Each layout or size call rebuilds a LayoutData
 * from the children's preferred sizes: column widths and row heights are the largest preferred
 * width or height seen in that column or row, and rows stack from y = 10 with 10-pixel gaps.
 * Preferred, minimum and maximum size are the same: the container's current width by the bottom of
 * the last row.
 */
package com.calnobex.linkexchange.modules.partners.views;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

public class MyLayoutManager implements LayoutManager2 {
	/**
	 * Every child needs a GridBagConstraints entry here; the layout code casts the entry, so a
	 * child without one gets a null constraint and fails on its first field access.
	 */
	private Map constraintsByComponent = new HashMap();

	public void addLayoutComponent(Component comp, Object constraints) {
		this.constraintsByComponent.put(comp, constraints);
	}

	/**
	 * Name-based adds store nothing, so such a child has no constraints entry.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
		this.constraintsByComponent.remove(comp);
	}

	public Dimension maximumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}

	public Dimension preferredLayoutSize(Container parent) {
		LayoutData layout = computeLayout(parent);
		Dimension d = new Dimension();
		d.width = layout.containerWidth;
		// rowY has one entry past the last row, which is the bottom edge including the trailing
		// 10-pixel gap.
		d.height = layout.rowY[layout.rowCount];
		return d;
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public float getLayoutAlignmentX(Container target) {
		return 10;
	}

	public float getLayoutAlignmentY(Container target) {
		return 10;
	}

	/**
	 * Nothing is cached, since every size or layout call recomputes from scratch.
	 */
	public void invalidateLayout(Container target) {
	}

	private LayoutData computeLayout(Container parent) {
		Component[] components = parent.getComponents();
		// gridx must be 0 to 5 and gridy 0 to 15, or the array writes below throw.
		int[] columnWidths = new int[6];
		int[] rowHeights = new int[16]; // max rows
		int rowCount = 0;

		for (int i = 0; i < components.length; i++) {
			Component component = components[i];

			GridBagConstraints constraint = (GridBagConstraints) this.constraintsByComponent.get(component);
			Dimension d = component.getPreferredSize();

			columnWidths[constraint.gridx] = Math.max(columnWidths[constraint.gridx], d.width);
			rowHeights[constraint.gridy] = Math.max(rowHeights[constraint.gridy], d.height);
			rowCount = Math.max(rowCount, constraint.gridy);
		}
		// rowCount becomes the highest gridy plus one, so an unused lower row still counts with
		// height 0 plus its gap.
		rowCount++;

		int[] rowY = new int[rowCount + 1];
		rowY[0] = 10;
		// Example: row heights 20 and 30 give rowY 10, 40, 80, so the preferred height is 80.
		for (int i = 0; i < rowCount; i++) {
			rowY[i + 1] = rowY[i] + rowHeights[i] + 10;
		}

		int containerWidth = parent.getWidth();

		// Columns 0 and 3 share one width, the wider of the two.
		int spanWidth = Math.max(columnWidths[0], columnWidths[3]);
		// Example: width 500, span 100, column 2 at 50 and column 5 at 60 give (500 - 70 - 200 -
		// 50 - 60) / 2 = 60, and xRightColumn 500 - 40 - 100 - 60 = 300.
		int xLeftColumn = (containerWidth - 70 - spanWidth * 2 - columnWidths[2] - columnWidths[5]) / 2;
		int xRightColumn = containerWidth - 40 - spanWidth - columnWidths[5];

		// Arguments are matched by position, so in LayoutData the field spacing holds xLeftColumn,
		// leftColumnWidth holds spanWidth and spanWidth holds xRightColumn.
		return new LayoutData(components, xLeftColumn, rowHeights, spanWidth, xRightColumn, containerWidth, columnWidths, rowY, rowCount);
	}

	public void layoutContainer(Container parent) {
		LayoutData layout = computeLayout(parent);
		layout.layoutContainer(parent);
	}

	private class LayoutData {
		Component[] components;
		int spacing;
		int leftColumnWidth;
		int spanWidth;
		int containerWidth;
		/**
		 * This initial array is replaced by the constructor.
		 */
		int[] columnWidths = new int[6];
		int rowCount;
		int[] rowY;
		int[] rowHeights;

		public LayoutData(Component[] components, int spacing, int[] rowHeights,
						  int leftColumnWidth, int spanWidth, int containerWidth, int[] columnWidths, int[] rowY, int rowCount) {
			this.components = components;
			this.spacing = spacing;
			this.rowHeights = rowHeights;
			this.leftColumnWidth = leftColumnWidth;
			this.spanWidth = spanWidth;
			this.containerWidth = containerWidth;
			this.columnWidths = columnWidths;
			this.rowY = rowY;
			this.rowCount = rowCount;
		}

		public void layoutContainer(Container parent) {
			for (int i = 0; i < this.components.length; i++) {
				Component component = this.components[i];

				GridBagConstraints constraint = (GridBagConstraints) constraintsByComponent.get(component);
				Rectangle bounds = new Rectangle();
				// With leftColumnWidth 100, spacing 60 and column 2 width 50, column 0 gets x 10
				// and column 3 gets x 250, both 100 wide.
				if (constraint.gridx == 0 || constraint.gridx == 3) {
					if (constraint.gridx == 0)	{
						bounds.x =  10;
					} else {
						bounds.x =  40 + this.leftColumnWidth + this.spacing + this.columnWidths[2];
					}
					bounds.width = this.leftColumnWidth;
				} else if (constraint.gridx == 2 || constraint.gridx == 5) {
					// With the same values column 2 starts at 190 and column 5 at 430, each as
					// wide as its own largest child.
					if (constraint.gridx == 2)	{
						bounds.x =  30 + this.leftColumnWidth + this.spacing;
					} else {
						bounds.x =  60 + this.columnWidths[2] + this.leftColumnWidth * 2 + this.spacing * 2;
					}
					bounds.width = this.columnWidths[constraint.gridx];
				} else {
					// Column 1 starts at 130 in the example, and column 4 at half the container
					// width plus 110; a child spanning more than one column takes the spanWidth
					// field as its width instead of spacing.
					if (constraint.gridx == 1)	{
						bounds.x =  20 + this.leftColumnWidth ;
					} else {
						bounds.x = containerWidth/2 + 10 + this.leftColumnWidth;
					}
					if (constraint.gridwidth == 1) {
						bounds.width = this.spacing;
					} else {
						bounds.width = this.spanWidth;
					}
				}
				// gridheight is ignored; each child fills exactly its own row's height.
				bounds.y = this.rowY[constraint.gridy];
				bounds.height = this.rowHeights[constraint.gridy];
				component.setBounds(bounds);
			}
		}
	}
}

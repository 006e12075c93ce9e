/*
 * Stand-in for the third-party RiverLayout, which no package registry serves here. It is a small
 * layout manager written from this program's own calls only: components flow left to right in
 * rows; "br" starts a new row; "tab" moves a component to the next tab column, shared by all
 * rows; "hfill" stretches a component to the row's right edge; "vfill" gives its row the spare
 * height. The gaps are the constructor's (hgap, vgap).
 */
package se.datadosen.component;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RiverLayout implements LayoutManager {

    private final int hgap;
    private final int vgap;
    private final Map<Component, String> constraints = new HashMap<>();

    public RiverLayout(int hgap, int vgap) {
        this.hgap = hgap;
        this.vgap = vgap;
    }

    public void addLayoutComponent(String name, Component comp) {
        constraints.put(comp, name == null ? "" : name);
    }

    public void removeLayoutComponent(Component comp) {
        constraints.remove(comp);
    }

    private boolean has(Component c, String word) {
        String s = constraints.get(c);
        return s != null && (" " + s + " ").contains(" " + word + " ");
    }

    /** The visible components, split into rows, each row split into tab segments. */
    private List<List<List<Component>>> rows(Container parent) {
        List<List<List<Component>>> rows = new ArrayList<>();
        for (Component c : parent.getComponents()) {
            if (!c.isVisible()) continue;
            // Only "br" starts a new row here. The real RiverLayout also breaks on "p", which
            // starts a new row with extra space above it, and it honours alignment words such as
            // "center" or "right". This stub ignores those words, so a "p" component stays in the
            // current row and every row is left-aligned.
            if (rows.isEmpty() || has(c, "br")) rows.add(new ArrayList<>());
            List<List<Component>> row = rows.get(rows.size() - 1);
            if (row.isEmpty() || has(c, "tab")) row.add(new ArrayList<>());
            row.get(row.size() - 1).add(c);
        }
        return rows;
    }

    private static Dimension size(Component c, boolean preferred) {
        return preferred ? c.getPreferredSize() : c.getMinimumSize();
    }

    private int segmentWidth(List<Component> segment, boolean preferred) {
        int w = 0;
        for (Component c : segment) w += size(c, preferred).width + hgap;
        return w;
    }

    /** The width of each tab column: the widest segment that stands in it in any row. */
    private List<Integer> columns(List<List<List<Component>>> rows, boolean preferred) {
        List<Integer> widths = new ArrayList<>();
        for (List<List<Component>> row : rows) {
            for (int k = 0; k < row.size(); k++) {
                int w = segmentWidth(row.get(k), preferred);
                if (k == widths.size()) widths.add(w);
                else if (w > widths.get(k)) widths.set(k, w);
            }
        }
        return widths;
    }

    private int rowHeight(List<List<Component>> row, boolean preferred) {
        int h = 0;
        for (List<Component> segment : row)
            for (Component c : segment) h = Math.max(h, size(c, preferred).height);
        return h;
    }

    private Dimension layoutSize(Container parent, boolean preferred) {
        synchronized (parent.getTreeLock()) {
            List<List<List<Component>>> rows = rows(parent);
            int width = 0;
            for (int w : columns(rows, preferred)) width += w;
            int height = 0;
            for (List<List<Component>> row : rows) height += rowHeight(row, preferred) + vgap;
            Insets in = parent.getInsets();
            return new Dimension(width + hgap + in.left + in.right, height + vgap + in.top + in.bottom);
        }
    }

    public Dimension preferredLayoutSize(Container parent) {
        return layoutSize(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return layoutSize(parent, false);
    }

    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets in = parent.getInsets();
            List<List<List<Component>>> rows = rows(parent);
            List<Integer> columns = columns(rows, true);
            int right = parent.getWidth() - in.right - hgap;

            int vfillRows = 0;
            int usedHeight = vgap;
            for (List<List<Component>> row : rows) {
                usedHeight += rowHeight(row, true) + vgap;
                if (rowHas(row, "vfill")) vfillRows++;
            }
            int spareHeight = Math.max(0, parent.getHeight() - in.top - in.bottom - usedHeight);

            int y = in.top + vgap;
            for (List<List<Component>> row : rows) {
                int h = rowHeight(row, true);
                if (rowHas(row, "vfill")) h += spareHeight / vfillRows;

                int prefWidth = 0, hfills = 0;
                for (int k = 0; k < row.size(); k++) {
                    prefWidth = columnStart(columns, k);
                    for (Component c : row.get(k)) {
                        prefWidth += size(c, true).width + hgap;
                        if (has(c, "hfill")) hfills++;
                    }
                }
                int extra = hfills == 0 ? 0 : Math.max(0, right - in.left - hgap - prefWidth) / hfills;

                int x = in.left + hgap;
                for (int k = 0; k < row.size(); k++) {
                    x = Math.max(x, in.left + hgap + columnStart(columns, k));
                    for (Component c : row.get(k)) {
                        Dimension d = size(c, true);
                        int w = d.width + (has(c, "hfill") ? extra : 0);
                        int ch = has(c, "vfill") ? h : Math.min(d.height, h);
                        c.setBounds(x, y + (h - ch) / 2, w, ch);
                        x += w + hgap;
                    }
                }
                y += h + vgap;
            }
        }
    }

    private boolean rowHas(List<List<Component>> row, String word) {
        for (List<Component> segment : row)
            for (Component c : segment) if (has(c, word)) return true;
        return false;
    }

    private static int columnStart(List<Integer> columns, int k) {
        int x = 0;
        for (int i = 0; i < k; i++) x += columns.get(i);
        return x;
    }
}

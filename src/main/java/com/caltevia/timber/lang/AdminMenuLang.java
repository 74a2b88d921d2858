/*
 * Supplies default admin-menu text. Each key under a dotted path gets either a title string or a
 * list of lore lines, passed to addParam.
 */
package com.caltevia.timber.lang;

import com.caltevia.shaded.liba.utils.file.FileChecker;

import java.util.ArrayList;
import java.util.List;

public class AdminMenuLang extends FileChecker {

    public AdminMenuLang(String filedir) {
        super(filedir);
    }

    @Override
    public void needle() {
        addParam("gui.title", "Admin menu");
        addParam("admin-gui.title", "Admin Menu");
        addParam("admin-gui.sapling-item.is-enable.title", "&bPlanting seedlings");
        // Each lore list is an ArrayList copy of List.of, so the value handed over is mutable. The
        // "  " entry is a spacer line.
        addParam("admin-gui.sapling-item.is-enable.lore", new ArrayList<>(List.of(
                "&7Status: &aenable",
                "  ",
                "&7Plant the seedling after cutting"
        )));

        // The enabled and disabled states share the same title and differ only in their lore.
        addParam("admin-gui.sapling-item.is-disable.title", "&bPlanting seedlings");
        addParam("admin-gui.sapling-item.is-disable.lore", new ArrayList<>(List.of(
                "&7Status: &4disable",
                "  ",
                "&7Will not plant seedlings after felling"
        )));
    }
}

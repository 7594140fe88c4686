package com.fr.gather_1.gather;

import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.lib.comm.entity.Gather;

/**
 * Stores a gather whose server-side fields (business id, update time) were changed by a customer
 * save or delete reply.
 */
class GatherUpdater {

    private GatherUpdater() {
    }

    static void update(Gather gather) {
        new GatherDao().update(gather);
    }
}

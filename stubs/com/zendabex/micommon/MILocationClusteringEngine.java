/* Stand-in for the MI common library's MILocationClusteringEngine (not served; the real one is
 * native): locations whose drawn rectangles overlap are put in one cluster, centred on their mean
 * position and sized by the delegate; locations that overlap nothing stay alone. */
package com.zendabex.micommon;

import java.util.ArrayList;

public abstract class MILocationClusteringEngine {

    public abstract ArrayList<MILocationCluster> computeClusters(ArrayList<MILocationDisplayMetadata> metadata,
                                                                 MILocationClusteringEngineDelegate delegate);

    public static final class CppProxy extends MILocationClusteringEngine {

        public static MILocationClusteringEngine create() {
            return new CppProxy();
        }

        @Override
        public ArrayList<MILocationCluster> computeClusters(ArrayList<MILocationDisplayMetadata> metadata,
                                                            MILocationClusteringEngineDelegate delegate) {
            ArrayList<MILocationCluster> clusters = new ArrayList<>();
            boolean[] used = new boolean[metadata.size()];
            for (int i = 0; i < metadata.size(); i++) {
                if (used[i] || metadata.get(i) == null) {
                    continue;
                }
                if (delegate != null && delegate.clusteringIsCancelled()) {
                    break;
                }
                MILocationDisplayMetadata first = metadata.get(i);
                ArrayList<Integer> members = new ArrayList<>();
                members.add(first.index);
                used[i] = true;
                double lat = first.coordinate.getLat();
                double lng = first.coordinate.getLng();
                for (int k = i + 1; k < metadata.size(); k++) {
                    MILocationDisplayMetadata other = metadata.get(k);
                    if (!used[k] && other != null && overlap(first.rect, other.rect)) {
                        used[k] = true;
                        members.add(other.index);
                        lat += other.coordinate.getLat();
                        lng += other.coordinate.getLng();
                    }
                }
                MIRect rect = first.rect;
                if (members.size() > 1 && delegate != null) {
                    MISize size = delegate.sizeForClusterCount(members.size(), first.displayRuleId);
                    rect = new MIRect(first.rect.getX(), first.rect.getY(), size.getWidth(), size.getHeight());
                }
                clusters.add(new MILocationCluster(members,
                        new MICoordinate(lat / members.size(), lng / members.size()), rect));
            }
            return clusters;
        }

        private static boolean overlap(MIRect a, MIRect b) {
            return a.getX() < b.getX() + b.getWidth() && b.getX() < a.getX() + a.getWidth()
                    && a.getY() < b.getY() + b.getHeight() && b.getY() < a.getY() + a.getHeight();
        }
    }
}

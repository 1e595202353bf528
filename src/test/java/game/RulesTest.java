/*
 * Unit tests of the board and of the Rules checks, mostly on a bare GameBoard without a
 * controller. They cover each outline and pawn spot read from the coordinates file, borders seen
 * from both sides, placement and attack permissions, dice results, which card sets may be traded,
 * and the sequence of trade values given by the gold rider.
 */
package game;

import java.awt.Polygon;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import player.PlayerIA;

import util.Partie;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RulesTest {

    @Test
    void boardIsBuiltFromTheCoordinatesFile() {
        GameBoard board = new GameBoard();
        assertEquals(42, board.getTerritories().size());
        for (Territory t : board.getTerritories()) {
            Polygon p = t.getPolygon();
            // Fewer than three points would enclose no area.
            assertTrue(p.npoints >= 3, t.getName().name());
            // Each pawn lies inside the outline, which is drawn below the 23-pixel menu bar.
            for (int[] pawn : t.getCoordsPawns()) {
                assertTrue(p.contains(pawn[0] + 12, pawn[1] + 12 + 23), t.getName().name());
            }
        }
    }

    @Test
    void bordersHoldFromBothSides() {
        GameBoard board = new GameBoard();
        Territory alaska = Partie.territory(board, TerritoryName.Alaska);
        Territory kamchatka = Partie.territory(board, TerritoryName.Kamchatka);
        assertTrue(alaska.IsNeighboorOf(kamchatka));
        assertTrue(kamchatka.IsNeighboorOf(alaska));
        assertFalse(alaska.IsNeighboorOf(Partie.territory(board, TerritoryName.Bresil)));
        // Each border is met once from each end, so 83 borders make the 166 counted below.
        int borders = 0;
        for (Territory t : board.getTerritories()) {
            for (Territory n : t.getNeighbors()) {
                // getNeighbors must hand back the board's own objects at index getValue - 1, not
                // new ones.
                assertSame(n, board.getTerritories().get(n.getName().getValue() - 1));
                assertTrue(n.IsNeighboorOf(t), n.getName() + " / " + t.getName());
                borders++;
            }
        }
        assertEquals(2 * 83, borders);
    }

    @Test
    void placementOnOwnTerritoryWaitsUntilNoneIsFree() {
        PlayerIA a = new PlayerIA("A");
        GameBoard board = new GameBoard();
        board.addPlayer(a);
        // One regiment in reserve for the permission checks below.
        a.addRegiments(1);
        Territory alaska = Partie.territory(board, TerritoryName.Alaska);
        alaska.setOwner(a);
        assertTrue(Rules.permissionToPlace(a, Partie.territory(board, TerritoryName.Bresil), 1));
        // A's own Alaska is refused while Brésil and others are still free; once every territory
        // is A's, it is allowed.
        assertFalse(Rules.permissionToPlace(a, alaska, 1));
        for (Territory t : board.getTerritories()) {
            t.setOwner(a);
        }
        assertTrue(Rules.permissionToPlace(a, alaska, 1));
    }

    @Test
    void attackNeedsANeighbourAndLeavesOneRegimentBehind() {
        PlayerIA a = new PlayerIA("A");
        PlayerIA b = new PlayerIA("B");
        GameBoard board = new GameBoard();
        Territory alaska = Partie.territory(board, TerritoryName.Alaska);
        alaska.setOwner(a);
        // Alaska starts at zero, so it now holds 3: attacking with 2 leaves 1 behind, and
        // attacking with 3 leaves none, which is refused.
        alaska.addRegiments(3);
        Territory alberta = Partie.territory(board, TerritoryName.Alberta);
        alberta.setOwner(b);
        Territory bresil = Partie.territory(board, TerritoryName.Bresil);
        bresil.setOwner(b);
        assertTrue(Rules.permissionToAttack(a, alaska, alberta, 2));
        assertFalse(Rules.permissionToAttack(a, alaska, alberta, 3));
        // Brésil is owned by B but does not border Alaska.
        assertFalse(Rules.permissionToAttack(a, alaska, bresil, 1));
    }

    @Test
    void diceTiesGoToTheDefender() {
        assertArrayEquals(new int[]{0, 1}, Rules.resultatBataille(new int[]{3}, new int[]{3}));
        assertArrayEquals(new int[]{2, 0}, Rules.resultatBataille(new int[]{1, 6}, new int[]{5}));
        assertArrayEquals(new int[]{2, 1}, Rules.resultatBataille(new int[]{4, 2, 6}, new int[]{5, 5}));
    }

    @Test
    void tradesTakeThreeOfAKindOrOneOfEachWithJokersWild() {
        TerritoryCard inf1 = new TerritoryCard(TerritoryName.Alaska);
        TerritoryCard inf2 = new TerritoryCard(TerritoryName.EtatsDeEst);
        TerritoryCard cav = new TerritoryCard(TerritoryName.Alberta);
        // Types come from the ordinal modulo the number of PawnName values: Alaska (0) and
        // EtatsDeEst (3) share infantry while Alberta (1) is cavalry, which also shows there are
        // three types.
        assertEquals(PawnName.Infanterie, inf1.getType());
        assertEquals(PawnName.Infanterie, inf2.getType());
        assertEquals(PawnName.Cavalerie, cav.getType());
        assertTrue(Rules.permissionToTrade(null, game(inf1, inf2, new Joker())));
        assertTrue(Rules.permissionToTrade(null, game(inf1, cav, new Joker())));
        // Two infantry and a cavalry are neither three of a kind nor one of each.
        assertFalse(Rules.permissionToTrade(null, game(inf1, inf2, cav)));
        // Two cards are too few, even with a joker.
        assertFalse(Rules.permissionToTrade(null, game(inf1, new Joker())));
    }

    @Test
    void goldRiderRuns4_6_8_10_15() {
        GameBoard board = new GameBoard();
        int[] values = new int[5];
        for (int i = 0; i < 5; i++) {
            // Read before increasing, so the first value is the starting one.
            values[i] = board.getGoldRider();
            board.increaseGoldRider();
        }
        assertArrayEquals(new int[]{4, 6, 8, 10, 15}, values);
    }

    private static CardGame game(TerritoryCard... cards) {
        // Copied into an ArrayList because Arrays.asList is fixed-size, and CardGame adds to and
        // removes from the very list it is given.
        return new CardGame(new ArrayList<>(Arrays.asList(cards)));
    }
}

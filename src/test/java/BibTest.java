/*
 * Checks the expected text of toFpp and the results of intPow. Each toFpp expectation lists
 * numbered register assignments, then the result register, then a postfix form with each operand
 * written as #value|, and then the infix echoed back. A rejected input instead gives the infix
 * followed by an ERROR line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

// Regulile lui toFpp si intPow; Bib si s.Bib sunt copii separate, fiecare caz se verifica pe amandoua.
public class BibTest {
    /**
     * The infix doubles as the assertion message, so a failure names its input.
     */
    private static void fpp(String infix,String rezultat){
        assertEquals(infix,rezultat,Bib.toFpp(infix));
        assertEquals(infix,rezultat,s.Bib.toFpp(infix));
    }
    @Test
    public void prioritateSiGrupareDeLaStangaLaDreapta(){
        fpp("2*3+4","0=\"2\"*\"3\"\n0=0+\"4\"\n0\n#2|#3|*#4|+\n2*3+4");
        fpp("8-3-2","0=\"8\"-\"3\"\n0=0-\"2\"\n0\n#8|#3|-#2|-\n8-3-2");
        // ^ folds left like the other operators, so this is (2^3)^2.
        fpp("2^3^2","0=\"2\"^\"3\"\n0=0^\"2\"\n0\n#2|#3|^#2|^\n2^3^2");
    }
    @Test
    public void paranteze(){
        fpp("12*(34-5)","0=\"34\"-\"5\"\n0=\"12\"*0\n0\n#12|#34|#5|-*\n12*(34-5)");
        // The second group needs register 1 because register 0 still holds 1+2; the product then
        // reuses register 0.
        fpp("(1+2)*(3+4)","0=\"1\"+\"2\"\n1=\"3\"+\"4\"\n0=0*1\n0\n#1|#2|+#3|#4|+*\n(1+2)*(3+4)");
    }
    @Test
    public void semnUnarLaInceputSiDupaParanteza(){
        // The outer blanks are dropped from the echo, and a unary minus becomes a subtraction from
        // the literal 0.
        fpp(" -3+4 ","0=\"0\"-\"3\"\n0=0+\"4\"\n0\n#0|#3|-#4|+\n-3+4");
        // A unary plus adds no operation, and a lone operand gives only its quoted value, with no
        // register line.
        fpp("+3","\"3\"\n#3|\n+3");
        fpp("2*( -3)","0=\"0\"-\"3\"\n0=\"2\"*0\n0\n#2|#0|#3|-*\n2*( -3)");
        fpp("2*(+3)","0=\"2\"*\"3\"\n0\n#2|#3|*\n2*(+3)");
    }
    @Test
    public void erori(){
        fpp("2a","2a\nERROR caracter interzis!\n");
        fpp("(1+2","(1+2\nERROR paranteze incorecte!\n");
        fpp("1+2)","1+2)\nERROR paranteze incorecte!\n");
        fpp("3*+4","3*+4\nERROR operatori fara operanzi\n");
        fpp("(3+)","(3+)\nERROR operatori fara operanzi\n");
        fpp("3+","3+\nERROR operatori fara operanzi\n");
        fpp("2(3)","2(3)\nERROR prea multi operanzi\n");
        fpp(" ","\nERROR prea multi operanzi\n");
    }
    @Test
    public void intPow() throws Exception{
        assertEquals(243,(int)Bib.intPow(3,5)); assertEquals(243,(int)s.Bib.intPow(3,5));
        assertEquals(1,(int)Bib.intPow(3,0)); assertEquals(1,(int)s.Bib.intPow(3,0));
        assertEquals(1,(int)Bib.intPow(3,-2)); assertEquals(1,(int)s.Bib.intPow(3,-2));
        assertEquals(1073741824,(int)Bib.intPow(2,30)); assertEquals(1073741824,(int)s.Bib.intPow(2,30));
        // 2^31 and 65536^2 (that is 2^32) exceed the int range, while 2^30 above still fits.
        for(int[] ab:new int[][]{{2,31},{65536,2}}){
            try { Bib.intPow(ab[0],ab[1]); fail("Bib depasire"); } catch (Exception e) { assertTrue(e.getMessage().startsWith("intPow: Depasire")); }
            try { s.Bib.intPow(ab[0],ab[1]); fail("s.Bib depasire"); } catch (Exception e) { assertTrue(e.getMessage().startsWith("intPow: Depasire")); }
        }
    }
}

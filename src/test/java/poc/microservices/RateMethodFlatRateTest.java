/*
 * Tests the flat-rate endpoint through MockMvc, with the distance-calculator call caught by a
 * MockRestServiceServer bound to the adapter's own RestTemplate. One test posts a node and expects
 * it forwarded unchanged, with the reply's rate taken from five fixed values. Another checks the
 * bounds of the random helper. A nested context points the service id at a name with no instances
 * and expects the request to fail before anything is sent.
 */
package poc.microservices;

import static org.hamcrest.Matchers.in;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import jakarta.servlet.ServletException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.client.RestTemplate;

import poc.microservices.adapter.DistanceCalculatorAdapter;

@SpringBootTest
@AutoConfigureMockMvc
class RateMethodFlatRateTest {

    /**
     * The same JSON is the request body, the expected forwarded body and the mocked reply.
     */
    private static final String NODE = "{\"actualRate\":7}";

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private DistanceCalculatorAdapter adapter;

    MockRestServiceServer distanceCalculator(DistanceCalculatorAdapter adapter) {
        // The RestTemplate is a protected field of the adapter's base class, so it is fetched by
        // reflection. Binding swaps its request factory, so calls reach the mock instead of the
        // network.
        return MockRestServiceServer.bindTo((RestTemplate) ReflectionTestUtils.getField(adapter, "restTemplate")).build();
    }

    @Test
    void ratesNodeAfterPostingItToDistanceCalculator() throws Exception {
        MockRestServiceServer server = distanceCalculator(adapter);
        // The expected URL assumes the service id resolves to an instance on localhost port 8081.
        server.expect(requestTo("http://localhost:8081/distance-calculator"))
                .andExpect(content().json(NODE))
                .andRespond(withSuccess(NODE, MediaType.APPLICATION_JSON));
        mockMvc.perform(post("/ratemethod-flatrate").contentType(MediaType.APPLICATION_JSON).content(NODE))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.actualRate", in(List.of(100, 200, 300, 400, 500))));
        // verify fails if the expected distance-calculator request was never made.
        server.verify();
    }

    @Test
    void randIntIncludesBothBoundsAndRejectsMaxBelowMin() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 1000; i++) {
            seen.add(RateMethodFlatRateServices.randInt(1, 5));
        }
        // Missing any one of five values in 1000 draws has probability about 5 × 0.8^1000, so this
        // check is effectively certain to pass.
        assertEquals(Set.of(1, 2, 3, 4, 5), seen);
        assertThrows(IllegalArgumentException.class, () -> RateMethodFlatRateServices.randInt(5, 1));
    }

    @Nested
    @TestPropertySource(properties = "poc.distancecalculator.serviceid=nowhere")
    class NoInstance {

        @Autowired
        private MockMvc mockMvc;

        @Autowired
        private DistanceCalculatorAdapter adapter;

        @Test
        void failsBeforeAnyRequest() {
            MockRestServiceServer server = distanceCalculator(adapter);
            ServletException e = assertThrows(ServletException.class, () -> mockMvc.perform(
                    post("/ratemethod-flatrate").contentType(MediaType.APPLICATION_JSON).content(NODE)));
            // MockMvc rethrows the handler's unhandled exception wrapped in a ServletException.
            assertInstanceOf(IllegalStateException.class, e.getCause());
            // No expectations were set, so any outgoing request would have been rejected as
            // unexpected. The IllegalStateException cause shows the failure came first.
            server.verify();
        }
    }
}
